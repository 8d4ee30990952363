/*
 * Adds the carousel's page indicator along the bottom centre of the CarouselView, sized from the
 * view's width, when the adapter has more than one page.
 */
package com.telderex.iwuse.common.widget.carousel;

import android.support.v4.view.PagerAdapter;
import android.widget.RelativeLayout;

class AddIndicatorRunnable implements Runnable {
    final PagerAdapter adapter;
    final CarouselView carousel;

    AddIndicatorRunnable(CarouselView carousel, PagerAdapter adapter) {
        this.carousel = carousel;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                carousel.getWidth() / 15);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With zero or one page, no indicator is added.
        if (adapter.getCount() > 1)
            carousel.addView(carousel.indicator, lp);
    }
}
