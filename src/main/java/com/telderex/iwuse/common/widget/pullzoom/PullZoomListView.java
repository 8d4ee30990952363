/*
 * Keeps a header row made of a picture at zoomHeight with a container laid over it. initHeader
 * must be called to add this row, and until then stretching and alpha reports stay off. At the
 * list's top, onTouchEvent adds half of each finger move to stretch, which extends the picture's
 * height, and a release or cancel returns the picture to zoomHeight. The list registers itself as
 * its own scroll listener, so onScroll both computes the alpha and starts load-more. loading
 * blocks repeated load-more calls until setLoadFinished clears it.
 */
package com.telderex.iwuse.common.widget.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.presenter.PersonCenterPresenter;

/**
 * A ListView whose first row is a picture (the zoom view) with a header container over it. Pulled
 * down at the top the picture stretches; released stretched by a quarter of its height it calls
 * onRefresh. Reaching the last row calls onLoadMore until setLoadFinished(true). While the picture
 * scrolls away the scroll listener gets an alpha from 0 (picture fully shown) to 255 (gone).
 */
public class PullZoomListView extends ListView implements AbsListView.OnScrollListener {

    /** Refresh and load-more callbacks. */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told how far the picture has scrolled away, as an alpha 0..255. */
    public interface OnScrollListener {
        void onHeaderAlphaChanged(int alpha);
    }

    /**
     * Half of the finger's travel goes into the picture's extra height.
     */
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerView;
    private final SimpleDraweeView zoomView;
    private final FrameLayout headerContainer;
    /**
     * 300 dp in pixels unless changed. This is the picture's resting height and the base for the
     * refresh threshold and the alpha.
     */
    private int zoomHeight;
    private boolean headerAdded;
    private boolean loadFinished;
    /**
     * Set when onLoadMore is called and cleared only by setLoadFinished.
     */
    private boolean loading;
    /**
     * Starting at -1 means the first computed alpha is always reported.
     */
    private int lastAlpha = -1;
    private float lastY = -1;
    /**
     * Extra picture height from the current pull, in pixels and never negative.
     */
    private int stretch;
    private PersonCenterPresenter presenter;
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;

    public PullZoomListView(Context context) {
        this(context, null);
    }

    public PullZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomHeight = (int) (300 * getResources().getDisplayMetrics().density);
        headerView = new FrameLayout(context);
        zoomView = new SimpleDraweeView(context);
        zoomView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerContainer = new FrameLayout(context);
        // The picture gets a fixed height here, which applyZoomHeight later changes in place.
        headerView.addView(zoomView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, zoomHeight));
        headerView.addView(headerContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Registered through super; a later call to setOnScrollListener would replace this list as
        // its own listener and stop both the alpha reports and load-more.
        super.setOnScrollListener(this);
    }

    public SimpleDraweeView getZoomView() {
        return zoomView;
    }

    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    public void setZoomHeight(int height) {
        zoomHeight = height;
        // Adds the current stretch, so a pull in progress keeps its extra height.
        applyZoomHeight(height + stretch);
    }

    /** Adds the picture and the header container as the list's first row. */
    public void initHeader() {
        if (!headerAdded) {
            headerAdded = true;
            // Passing false for selectable keeps the header row from being picked.
            addHeaderView(headerView, null, false);
        }
    }

    public void setPresenter(PersonCenterPresenter presenter) {
        this.presenter = presenter;
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** true once every page is loaded: reaching the end no longer loads more. */
    public void setLoadFinished(boolean finished) {
        loadFinished = finished;
        // Clears loading either way, so setLoadFinished(false) after a page arrives lets the next
        // end of list call onLoadMore.
        loading = false;
    }

    private void applyZoomHeight(int height) {
        // The cast holds because the picture was added to a FrameLayout with
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Only with the header added and the list at its top. Once stretched, upward moves
                // shrink the picture back first, e.g. stretch 40 and dy -100 gives max(0, 40 - 50)
                // = 0.
                if (headerAdded && !canScrollVertically(-1) && (stretch > 0 || dy > 0)) {
                    stretch = Math.max(0, (int) (stretch + dy * DRAG_RATE));
                    applyZoomHeight(zoomHeight + stretch);
                    // Returning true skips the list's own scrolling for this move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (stretch > 0) {
                    // Example: with zoomHeight 900, a release at stretch 225 or more refreshes; a
                    // cancel never does. Either way, the picture returns to zoomHeight at once.
                    boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && stretch >= zoomHeight / 4;
                    stretch = 0;
                    applyZoomHeight(zoomHeight);
                    if (refresh && refreshListener != null) {
                        // Clearing loadFinished lets reaching the end call onLoadMore again,
                        // provided loading is clear.
                        loadFinished = false;
                        refreshListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null && headerAdded) {
            // 255 applies whenever the header isn't the first visible row, meaning the picture is
            // off screen.
            int alpha = 255;
            if (firstVisibleItem == 0 && getChildCount() > 0 && zoomHeight > 0) {
                // Pixels of the header row scrolled above the list's top. Example: zoomHeight 900
                // and top -300 give 300 × 255 / 900 = 85.
                int hidden = -getChildAt(0).getTop();
                alpha = Math.max(0, Math.min(255, hidden * 255 / zoomHeight));
            }
            // The listener hears only changes, not every scroll.
            if (alpha != lastAlpha) {
                lastAlpha = alpha;
                scrollListener.onHeaderAlphaChanged(alpha);
            }
        }
        // True when the last row is at least partly visible.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Header and footer rows alone don't count, so an empty list never asks for more.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // canScrollVertically(-1) requires the list to have moved from its top, so a short list
        // that fits on screen never loads more by itself.
        if (atEnd && hasRows && !loadFinished && !loading && refreshListener != null && canScrollVertically(-1)) {
            loading = true;
            refreshListener.onLoadMore();
        }
    }
}
