/*
 * A self-advancing banner: a ViewPager fills the frame, and a row of dot views sits along its
 * bottom edge. setImageResources wraps the ads in an AdPagerAdapter and hands it to
 * setPagerAdapter, which resets the page to 0, rebuilds one dot per page and starts the timer only
 * when there are two or more pages. The timer is a single Runnable posted on a main-looper
 * Handler, and scheduleNext removes it before posting it again, so at most one move is ever
 * pending. Each page selection records currentPage, recolours the dots and restarts the delay;
 * attaching to a window restarts it and detaching cancels it.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductSpecial;

import java.util.ArrayList;

/**
 * A banner: a pager of pictures with one dot per page, moving to the next page every few seconds
 * (ImageCycleTask) and wrapping after the last. Touching the pager pauses it until release
 * (ImageCycleTouchListener). Each picture view carries its ad in its tag; a tap goes to the
 * AdListener (ImageCycleClickListener).
 */
public class ImageCycleView extends FrameLayout {

    /** Banner callbacks. Screens implement onItemClick or onImageClick for taps. */
    public interface AdListener {
        /** A picture view was bound to its image URL. */
        void onBindImage(String imageURL, View view);

        /**
         * The default does nothing, so a listener that only needs onBindImage can skip tap
         * handling.
         */
        default void onItemClick(int position, View view) {
        }

        /**
         * The default forwards to onItemClick, so implementing either method receives the tap;
         * overriding this one without calling onItemClick bypasses it.
         */
        default void onImageClick(int position, View view) {
            onItemClick(position, view);
        }
    }

    /** One picture view per ad, tagged with the ad. */
    public class AdPagerAdapter extends PagerAdapter {
        /**
         * The list is stored as passed in; getCount reads its size on every call.
         */
        final ArrayList<ProductSpecial.ProductSpecialAd> ads;
        final AdListener listener;

        AdPagerAdapter(ArrayList<ProductSpecial.ProductSpecialAd> ads, AdListener listener) {
            this.ads = ads;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ProductSpecial.ProductSpecialAd ad = ads.get(position);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag holds the ad, so a tap handler can tell which ad the view shows.
            image.setTag(ad);
            FrescoUtils.loadImage(image, ad.appPhoto);
            image.setOnClickListener(new ImageCycleClickListener(this, position));
            container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Runs after the view is in the container and its load has been requested.
            if (listener != null) {
                listener.onBindImage(ad.appPhoto, image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Matches the addView in instantiateItem; ViewPager calls it for pages that leave its
            // window of kept pages.
            container.removeView((View) object);
        }
    }

    /**
     * Milliseconds between automatic moves.
     */
    private static final long CYCLE_DELAY = 3000;

    final ViewPager pager;
    private final LinearLayout indicatorGroup;
    /**
     * One dot per page, indexed by page number; it stays null until setPagerAdapter first runs,
     * which is why scheduleNext checks it.
     */
    View[] indicators;
    int currentPage;
    /**
     * The main looper makes cycleTask run on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycleTask = new ImageCycleTask(this);

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        indicatorGroup.setGravity(Gravity.CENTER);
        // There are 8 dp above and below the dots; at density 2.0 that is 16 px each.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorGroup.setPadding(0, padding, 0, padding);
        addView(indicatorGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        pager.setOnTouchListener(new ImageCycleTouchListener(this));
        // Every selection, by swipe or by the timer, restarts the full delay, so a manual swipe
        // gets 3000 ms before the next automatic move.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators();
                scheduleNext();
            }
        });
    }

    /** Shows the ads' pictures; taps go to listener. */
    public void setImageResources(ArrayList<ProductSpecial.ProductSpecialAd> ads, AdListener listener) {
        setPagerAdapter(new AdPagerAdapter(ads != null ? ads : new ArrayList<ProductSpecial.ProductSpecialAd>(),
                listener));
    }

    /** Shows the pages of any adapter, with one dot per page. */
    public void setPagerAdapter(PagerAdapter adapter) {
        // Cancelling first keeps a move queued for the old adapter from landing on the new one.
        cancelScheduled();
        pager.setAdapter(adapter);
        currentPage = 0;
        indicatorGroup.removeAllViews();
        // A null adapter gives no dots and no cycling.
        int count = adapter != null ? adapter.getCount() : 0;
        indicators = new View[count];
        // Each dot is 6 dp square with a half-dot margin on each side; at density 3.0 it is 18 px
        // with 9 px margins, so 36 px per dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicatorGroup.addView(dot, lp);
            indicators[i] = dot;
        }
        updateIndicators();
        // A single page has nothing to move to.
        if (count > 1) {
            scheduleNext();
        }
    }

    /**
     * Each dot gets a fresh oval drawable: white for currentPage and grey for all the others.
     */
    private void updateIndicators() {
        for (int i = 0; i < indicators.length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            indicators[i].setBackground(dot);
        }
    }

    /** Moves to the next page after the cycle delay. */
    final void scheduleNext() {
        handler.removeCallbacks(cycleTask);
        // This is the same two-page rule as setPagerAdapter, and it also covers being attached
        // before any adapter is set.
        if (indicators != null && indicators.length > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    /** Stops the cycling until scheduleNext. */
    final void cancelScheduled() {
        handler.removeCallbacks(cycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the timer, so it is restarted here.
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super leaves the handler with no pending task for a detached view.
        cancelScheduled();
        super.onDetachedFromWindow();
    }
}
