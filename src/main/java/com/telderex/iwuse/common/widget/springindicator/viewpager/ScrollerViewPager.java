/*
 * Makes every page change of a ViewPager slide over a fixed 800 ms. initScroller uses reflection
 * to swap the pager's private scroller for a FixedSpeedScroller built with the pager's own
 * interpolator, so only the timing changes and the easing curve stays the same. A pager on which
 * initScroller is never called slides at the usual speed.
 */
package com.telderex.iwuse.common.widget.springindicator.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes slide more slowly (initScroller), for the guide pages.
 */
public class ScrollerViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 800;

    public ScrollerViewPager(Context context) {
        super(context);
    }

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the pager a scroller that takes SCROLL_DURATION ms for every page change. */
    public void initScroller() {
        try {
            // The scroller and the interpolator are private fields of ViewPager, reachable only
            // through reflection; sInterpolator is static, so it is read with get(null).
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            field.set(this, new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its own scroller.
        }
    }

    private static class FixedSpeedScroller extends Scroller {
        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Whatever duration the pager computes for a scroll is dropped and replaced by
         * SCROLL_DURATION, in both overloads.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
