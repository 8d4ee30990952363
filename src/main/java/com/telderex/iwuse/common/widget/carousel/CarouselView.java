/*
 * A carousel that holds a ViewPager with a placeholder image on top and, once an adapter is set, a
 * circle page indicator. setAdapter attaches the adapter, removes the placeholder, creates the
 * indicator and starts auto-scroll. Auto-scroll is one delayed handler message: CarouselHandler
 * moves to the next page and calls scheduleNext, which replaces any pending message. Detaching
 * from the window cancels the message and remembers whether one was pending, so attaching again
 * can restart it.
 */
package com.telderex.iwuse.common.widget.carousel;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telderex.iwuse.common.widget.viewpagerindicator.CirclePageIndicator;

/**
 * 轮播控件
 */
public class CarouselView extends RelativeLayout {
    /**
     * The what code of the single auto-scroll message; scheduleNext, stopAutoScroll and the
     * attach/detach code all act on this code only.
     */
    private static final int SCROLL_MESSAGE = 215737;
    private ImageView placeholder;
    /**
     * Also runs the AddIndicatorRunnable posted by setAdapter; removing SCROLL_MESSAGE does not
     * cancel that runnable.
     */
    private Handler handler = new CarouselHandler(this);
    CirclePageIndicator indicator;
    ViewPager viewPager;
    /**
     * Delay in milliseconds between page advances; a new value takes effect at the next
     * scheduleNext.
     */
    private int intervalMillis = 3000;
    /**
     * Set on detach when an advance was pending, and cleared once onAttachedToWindow restarts
     * scrolling.
     */
    private boolean resumeOnAttach;

    public CarouselView(Context context) {
        super(context);
        initView();
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        viewPager = new ViewPager(getContext());
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        placeholder = new ImageView(getContext());
        addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        placeholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 开始轮播
     */
    public void setAdapter(PagerAdapter pageAdapter) {
        // A null adapter only prints an error; the current pager, placeholder and scrolling are
        // left as they are.
        if (pageAdapter == null) {
            System.err.println("PagerAdapter is null!");
        } else {
            viewPager.setAdapter(pageAdapter);
            if (indicator == null) {
                indicator = new CirclePageIndicator(getContext());
                // The indicator is created only once; it is added after 300 ms because its height
                // depends on this view's width.
                handler.postDelayed(new AddIndicatorRunnable(this, pageAdapter), 300);
            }
            // The placeholder is removed on the first non-null adapter and the field is nulled, so
            // later calls skip this step.
            if (placeholder != null) {
                removeView(placeholder);
                placeholder = null;
            }
            indicator.setViewPager(viewPager);
            // Each call to setAdapter restarts the timer, so the first advance comes one full
            // interval after the adapter is set.
            scheduleNext();
        }
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCount() {
        // Returns 0 before any adapter has been set.
        if (viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    public void startAutoScroll() {
        scheduleNext();
    }

    public void stopAutoScroll() {
        handler.removeMessages(SCROLL_MESSAGE);
    }

    public void setInterval(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether an advance was pending before cancelling it, so a carousel stopped with
        // stopAutoScroll stays stopped after reattaching.
        resumeOnAttach = handler.hasMessages(SCROLL_MESSAGE);
        handler.removeMessages(SCROLL_MESSAGE);
        super.onDetachedFromWindow();
    }

    /**
     * Removing first keeps at most one advance pending, however often this is called.
     */
    final void scheduleNext() {
        handler.removeMessages(SCROLL_MESSAGE);
        handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, intervalMillis);
    }

    /**
     * indicator is created in setAdapter, so this must be called after a non-null adapter has been
     * set.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        indicator.setOnPageChangeListener(onPageChangeListener);
    }
}
