package com.telderex.iwuse.common.widget.sina;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view (the refreshable view). Depending on the mode, pulling down at its top or
 * up at its end past the indicator height starts a refresh, reported to the OnRefreshListener;
 * onRefreshComplete ends it. Subclasses show the pull (onPullOffsetChanged) and say when the view
 * is at its top or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. MANUAL_REFRESH_ONLY and DISABLED allow none. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, MANUAL_REFRESH_ONLY
    }

    /**
     * Refresh callbacks. Screens implement either onPullDownToRefresh / onPullUpToRefresh or
     * onRefresh / onLoadMore; the view calls the former pair, which lead to the latter.
     */
    public interface OnRefreshListener<V extends View> {
        default void onRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onLoadMore(PullToRefreshBase<V> refreshView) {
        }

        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onLoadMore(refreshView);
        }
    }

    /** Told when the last item of the refreshable view comes into sight. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_START = 1;
    private static final int DRAG_END = 2;

    private final T refreshableView;
    private final int touchSlop;
    protected final int indicatorHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private int drag = DRAG_NONE;
    private int pullDistance;
    private float initialDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** true when the refreshable view shows its top. */
    protected abstract boolean isReadyForPullStart();

    /** true when the refreshable view shows its end. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * The pull moved: distance is how far it is pulled (0 at rest), fromStart whether it is pulled
     * down at the top, trackingTouch whether a finger is still on it.
     */
    protected abstract void onPullOffsetChanged(boolean trackingTouch, boolean fromStart, int distance);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnPullEventListener(OnRefreshListener<T> listener) {
        setOnRefreshListener(listener);
    }

    public void setPullDownListener(OnRefreshListener<T> listener) {
        setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the indicator goes back and a new pull may start. */
    public void onRefreshComplete() {
        refreshing = false;
        if (pullDistance != 0 || drag != DRAG_NONE) {
            boolean fromStart = drag != DRAG_END;
            pullDistance = 0;
            onPullOffsetChanged(false, fromStart, 0);
        }
        drag = DRAG_NONE;
    }

    private void startDragIfNeeded(float y) {
        if (drag != DRAG_NONE || refreshing) {
            return;
        }
        float dy = y - initialDownY;
        if (dy > touchSlop && mode == Mode.PULL_FROM_START && isReadyForPullStart()) {
            drag = DRAG_START;
            initialDownY += touchSlop;
        } else if (dy < -touchSlop && mode == Mode.PULL_FROM_END && isReadyForPullEnd()) {
            drag = DRAG_END;
            initialDownY -= touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!refreshing) {
                    drag = DRAG_NONE;
                }
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            default:
                break;
        }
        return !refreshing && drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = DRAG_NONE;
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (drag != DRAG_NONE) {
                    float dy = (ev.getY() - initialDownY) * DRAG_RATE;
                    int distance = (int) Math.max(0, Math.min(drag == DRAG_START ? dy : -dy,
                            indicatorHeight * 2));
                    if (distance != pullDistance) {
                        pullDistance = distance;
                        onPullOffsetChanged(true, drag == DRAG_START, distance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag != DRAG_NONE) {
                    boolean fromStart = drag == DRAG_START;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= indicatorHeight) {
                        refreshing = true;
                        pullDistance = indicatorHeight;
                        onPullOffsetChanged(false, fromStart, pullDistance);
                        if (refreshListener != null) {
                            if (fromStart) {
                                refreshListener.onPullDownToRefresh(this);
                            } else {
                                refreshListener.onPullUpToRefresh(this);
                            }
                        }
                        return true;
                    }
                    pullDistance = 0;
                    onPullOffsetChanged(false, fromStart, 0);
                }
                drag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }
}
