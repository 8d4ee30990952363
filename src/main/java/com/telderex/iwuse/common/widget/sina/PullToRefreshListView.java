/*
 * init adds a zero-height indicator row at each end of the ListView and takes over its scroll
 * listener. The listener detects the end of the list and passes each event on to the screen's own
 * listener. The base class drives the pull through isReadyForPullStart / isReadyForPullEnd, which
 * ask the list whether it can still scroll. It reports moves to onPullOffsetChanged, which resizes
 * the matching indicator row and passes a signed offset to every registered state listener. The
 * setters that take an OnScrollStateListener only add to that list.
 */
package com.telderex.iwuse.common.widget.sina;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh ListView. The list's first header row is the pull indicator (0 high at rest),
 * so rows added by the screen start at position 1; a footer row shows a pull from the end. Every
 * move of the pull is reported to the scroll-state listeners.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Told when the pull moves: trackingTouch whether a finger is on it, fromStart whether it is
     * the top indicator, offset its position (negative while pulled down, positive while pulled up
     * from the end, 0 at rest). Each move goes to all three callbacks; screens implement one.
     */
    public interface OnScrollStateListener {
        default void onScrollEnd(boolean trackingTouch, boolean fromStart, int offset) {
        }

        default void onScrollStateChanged(boolean trackingTouch, boolean fromStart, int offset) {
        }

        default void onHeaderStateChanged(boolean trackingTouch, boolean fromStart, int offset) {
        }
    }

    /**
     * Its height equals the current pull distance; 0 at rest.
     */
    private FrameLayout headerIndicator;
    private FrameLayout footerIndicator;
    /**
     * Kept without duplicates and only ever grown: each setter taking an OnScrollStateListener
     * adds to it and none removes.
     */
    private final List<OnScrollStateListener> stateListeners = new ArrayList<>();
    /**
     * The list's own scroll listener is used by init, so a screen's listener is kept here and
     * called from it.
     */
    private AbsListView.OnScrollListener scrollListener;
    private OnLastItemVisibleListener lastItemVisibleListener;
    /**
     * The previous end-of-list state, so onLastItemVisible fires once per arrival at the end, not
     * on every scroll.
     */
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    private void init(Context context) {
        ListView list = getRefreshableView();
        headerIndicator = createIndicator(context);
        footerIndicator = createIndicator(context);
        // Added as non-selectable rows in init, before any adapter is set through setAdapter here.
        list.addHeaderView(headerIndicator, null, false);
        list.addFooterView(footerIndicator, null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // totalItemCount includes both indicator rows; e.g. total 12, first 5, visible 6 →
                // 11 ≥ 11, so the end counts as reached while only the footer row is still out of
                // sight.
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if (atEnd && !lastItemVisible && lastItemVisibleListener != null) {
                    lastItemVisibleListener.onLastItemVisible();
                }
                lastItemVisible = atEnd;
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private static FrameLayout createIndicator(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.LTGRAY);
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Zero height hides the indicator while no pull is active.
        frame.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    protected void onPullOffsetChanged(boolean trackingTouch, boolean fromStart, int distance) {
        View indicator = fromStart ? headerIndicator : footerIndicator;
        // A new params object with the height set to distance, e.g. 80 px while pulled that far.
        indicator.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, distance));
        if (!fromStart && distance > 0) {
            ListView list = getRefreshableView();
            // Selecting the last row keeps the growing footer row in view.
            list.setSelection(list.getCount() - 1);
        }
        // Pulling down gives a negative offset, e.g. -80; pulling up from the end gives a positive
        // one.
        int offset = fromStart ? -distance : distance;
        // Iterates over a copy, so a listener that registers another during the callback does not
        // break the loop.
        for (OnScrollStateListener l : new ArrayList<>(stateListeners)) {
            l.onScrollEnd(trackingTouch, fromStart, offset);
            l.onScrollStateChanged(trackingTouch, fromStart, offset);
            l.onHeaderStateChanged(trackingTouch, fromStart, offset);
        }
    }

    private void addStateListener(OnScrollStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        addStateListener(listener);
    }

    /**
     * This overload takes an OnScrollStateListener and only adds it to the state listeners; the
     * base class's setOnRefreshListener for OnRefreshListener still sets the refresh listener.
     */
    public void setOnRefreshListener(OnScrollStateListener listener) {
        addStateListener(listener);
    }

    public void setOnPullEventListener(OnScrollStateListener listener) {
        addStateListener(listener);
    }

    public void setOnScrollListener(OnScrollStateListener listener) {
        addStateListener(listener);
    }

    /**
     * Replaces any earlier AbsListView listener; only one is forwarded to.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
