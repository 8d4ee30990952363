/*
 * Adds one indicator row as the list's first header and one as its last footer, each starting at
 * height 0 and holding a centred spinner. onTouchEvent keeps the finger's last position in lastY.
 * When the list cannot scroll further in the dragged direction, it grows or shrinks the header or
 * footer by half of each move instead of scrolling. On release, refreshing or loadingMore is set
 * and the listener is called. While either flag is set, drags resize nothing until the caller
 * clears it with stopRefresh or stopLoadMore.
 */
package com.telderex.iwuse.common.widget.pinterestlistview.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView with pull-down refresh and pull-up load-more. Pulled down at the top past the
 * indicator height it calls onRefresh; pulled up at the end past it (while load-more is enabled)
 * it calls onLoadMore. stopRefresh / stopLoadMore put it back at rest. Rows added with addTopView
 * come after the refresh indicator.
 */
public class XListView extends ListView {

    /** Refresh and load-more callbacks. */
    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Another name of OnLoadListener. */
    public interface XListViewListener extends OnLoadListener {
    }

    /**
     * Half of each finger move goes into an indicator's height, so a 100 px drag changes it by 50
     * px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerIndicator;
    private final FrameLayout footerIndicator;
    /**
     * 50 dp in pixels, e.g. 150 px at density 3. An indicator must reach this on release to
     * trigger, and it is held at this height while busy.
     */
    private final int indicatorHeight;
    private OnLoadListener loadListener;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int headerHeight;
    private int footerHeight;
    /**
     * -1 means no pointer is tracked. A move that arrives without a prior ACTION_DOWN uses its own
     * position as the start, so its first dy is 0.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerIndicator = createIndicator(context);
        footerIndicator = createIndicator(context);
        // Added in the constructor before any other header, so it stays the first row. Passing
        // false for selectable keeps it from being picked.
        addHeaderView(headerIndicator, null, false);
        addFooterView(footerIndicator, null, false);
    }

    private static FrameLayout createIndicator(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.LTGRAY);
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 hides the indicator until a drag gives it height.
        frame.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return frame;
    }

    /**
     * This, setLoadListener and setXListViewListener all write the same field, so the last call
     * wins.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setXListViewListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /** Whether pulling up may load more (false once every page is loaded). */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // While a load-more is showing, the footer keeps its height; stopLoadMore later shrinks it
        // to 0.
        if (!enable && !loadingMore) {
            setFooterHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    public void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    /** Adds a header row below the refresh indicator. */
    public void addTopView(View view) {
        addHeaderView(view);
    }

    /** State 0 (idle) stops a running fling. */
    public void setScrollState(int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            smoothScrollBy(0, 0);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        setFooterHeight(0);
    }

    private void setHeaderHeight(int height) {
        // A drag past the start can give a negative height, which is clamped to 0. New layout
        // params make the list lay the row out again.
        headerHeight = Math.max(0, height);
        headerIndicator.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    private void setFooterHeight(int height) {
        footerHeight = Math.max(0, height);
        footerIndicator.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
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
                // lastY is updated above even here, so the next move measures from the current
                // position. While busy, the move goes on to the list as a normal scroll.
                if (refreshing || loadingMore) {
                    break;
                }
                // Only at the very top. Once the header has height, moves either way resize it, so
                // pushing up shrinks it before the list scrolls. Example: header 40 and dy -100
                // gives max(0, 40 - 50) = 0.
                if (!canScrollVertically(-1) && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight((int) (headerHeight + dy * DRAG_RATE));
                    // Keeps the first row in view while the header grows. Returning true skips the
                    // list's own scrolling.
                    setSelection(0);
                    return true;
                }
                // The same at the end, with the sign reversed: dy -60 adds 30 px to the footer.
                if (pullLoadEnable && !canScrollVertically(1) && (footerHeight > 0 || dy < 0)) {
                    setFooterHeight((int) (footerHeight - dy * DRAG_RATE));
                    // getCount includes the header and footer rows, so the last position is the
                    // footer indicator.
                    setSelection(getCount() - 1);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A cancel never triggers a load; the indicator just collapses to 0.
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (!refreshing && !loadingMore) {
                    if (headerHeight > 0) {
                        // The header is checked before the footer. Example: with indicatorHeight
                        // 150, a header of 149 collapses, while 150 or more snaps to 150 and
                        // refreshes. Without a listener it always collapses.
                        if (released && headerHeight >= indicatorHeight && loadListener != null) {
                            refreshing = true;
                            setHeaderHeight(indicatorHeight);
                            loadListener.onRefresh();
                        } else {
                            setHeaderHeight(0);
                        }
                    } else if (footerHeight > 0) {
                        if (released && footerHeight >= indicatorHeight && loadListener != null) {
                            loadingMore = true;
                            setFooterHeight(indicatorHeight);
                            loadListener.onLoadMore();
                        } else {
                            setFooterHeight(0);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every event still reaches the list, except the moves consumed above.
        return super.onTouchEvent(ev);
    }
}
