/*
 * Advances a CarouselView to its next page on each message and reschedules the following advance,
 * so the carousel cycles through the pages for as long as messages keep arriving.
 */
package com.telderex.iwuse.common.widget.carousel;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
    final CarouselView carousel;

    CarouselHandler(CarouselView carousel) {
        this.carousel = carousel;
    }

    @Override
    public void handleMessage(Message msg) {
        if (carousel.indicator != null && carousel.viewPager != null && carousel.viewPager.getAdapter() != null) {
            // An empty adapter returns without rescheduling, so auto-scroll stops until
            // scheduleNext is called again.
            if (carousel.viewPager.getAdapter().getCount() < 1)
                return;
            int currentItem = carousel.viewPager.getCurrentItem();
            int pageCount = carousel.viewPager.getAdapter().getCount();
            // Wraps to the first page after the last one; with 4 pages, item 3 goes to item 0.
            int nextItem = currentItem + 1 < pageCount ? currentItem + 1 : 0;
            carousel.viewPager.setCurrentItem(nextItem);
            carousel.scheduleNext();
        }
    }
}
