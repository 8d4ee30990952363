package com.telderex.iwuse.general;

import android.animation.Animator;

class ShowAnimationListener implements android.animation.Animator.AnimatorListener {
    final MainActivity activity;

    ShowAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Set only at the end, so while the bar slides out the flag still reads as shown.
        activity.isTitleBarHidden = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
