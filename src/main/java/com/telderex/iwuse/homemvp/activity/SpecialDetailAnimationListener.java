package com.telderex.iwuse.homemvp.activity;

import android.view.animation.Animation;

/**
 * End of the comment panel's exit animation on the special detail page: the comment popup closes.
 */
class SpecialDetailAnimationListener implements Animation.AnimationListener {
    final SpecialDetailActivity activity;

    SpecialDetailAnimationListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.commentPopup.dismiss();
    }
}
