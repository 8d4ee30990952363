package com.telderex.iwuse.homemvp.activity;

import android.view.animation.Animation;

/**
 * End of the comment panel's exit animation on the works detail page: the comment popup closes.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final WorksDetailActivity activity;

    HideAnimationListener(WorksDetailActivity activity) {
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
