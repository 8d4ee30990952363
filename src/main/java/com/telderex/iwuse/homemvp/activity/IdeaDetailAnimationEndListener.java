package com.telderex.iwuse.homemvp.activity;

import android.view.animation.Animation;

/**
 * End of the comment panel's exit animation on the idea detail page: the comment popup closes.
 */
class IdeaDetailAnimationEndListener implements Animation.AnimationListener {
    final IdeaDetailActivity activity;

    IdeaDetailAnimationEndListener(IdeaDetailActivity activity) {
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
        activity.writeCommentPopup.dismiss();
    }
}
