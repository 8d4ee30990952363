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
        // The flag changes only when the animation ends, so while the bar slides in it still
        // reads as hidden.
        activity.isTitleBarHidden = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
