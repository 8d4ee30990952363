/*
 * Each animation frame sets the list's header image height to the animator's Integer value and
 * requests layout; an animator with non-Integer values fails the cast.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import android.animation.ValueAnimator;

/**
 * Applies each animated height to the list's header image.
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimRFRecyclerView list;

    HeightUpdateListener(AnimRFRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        list.headerImage.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        list.headerImage.requestLayout();
    }
}
