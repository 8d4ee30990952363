/*
 * Animation listener that hides the ProductDetailActivity's cartAnimIcon once the animation
 * finishes; the start and repeat callbacks do nothing.
 */
package com.telderex.iwuse.product;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final ProductDetailActivity activity;

    HideOnAnimationEndListener(ProductDetailActivity productdetailactivity) {
        activity = productdetailactivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also takes the icon out of layout.
        activity.cartAnimIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
