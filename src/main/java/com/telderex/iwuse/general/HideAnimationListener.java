package com.telderex.iwuse.general;

import android.animation.Animator;

class HideAnimationListener implements android.animation.Animator.AnimatorListener {
    final MainActivity activity;

    HideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag changes only when the animation ends, so while the bar slides away it still
        // reads as shown.
        activity.isTitleBarShown = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
