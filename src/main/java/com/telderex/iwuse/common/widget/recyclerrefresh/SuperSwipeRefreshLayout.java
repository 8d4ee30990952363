/*
 * A drag first goes to onInterceptTouchEvent, which records the down position and calls
 * startDragIfNeeded until a pull or push mode is chosen. Once a mode is chosen it intercepts, and
 * onTouchEvent turns finger travel into pullDistance or pushDistance. Those two distances are the
 * only input onLayout uses to shift the header, the footer and, optionally, the child. On release,
 * finishDrag either keeps the indicator at its full height and calls a listener, or sets it back
 * to zero. The mode field is shared by the intercept and touch paths, so a new ACTION_DOWN must
 * reset it before any move is read.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child (usually a RecyclerView). Pulling down while the child is at its top
 * shows a header and, released past the header height, starts a refresh; pushing up while the
 * child is at its end shows a footer and, released past the footer height, starts a load-more.
 * setRefreshing / setLoadMore only change what is shown; they never call the listeners.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** Pull-down listener. */
    public static abstract class OnPullRefreshListener {
        public abstract void onRefresh();
    }

    /** Same role as OnPullRefreshListener; the name most screens extend. */
    public static abstract class OnRefreshListener extends OnPullRefreshListener {
    }

    /** Push-up listener; onPushDistance reports the footer's visible height while dragging. */
    public static abstract class OnPushLoadMoreListener {
        public abstract void onLoadMore();

        public void onPushDistance(int distance) {
        }

        /** true once the push is far enough to load more on release. */
        public void onPushEnable(boolean enable) {
        }
    }

    /** Same role as OnPushLoadMoreListener; the name most screens extend. */
    public static abstract class OnLoadMoreListener extends OnPushLoadMoreListener {
    }

    /**
     * Only one of pull or push can be active per gesture; MODE_NONE means no drag has been chosen
     * yet.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_PULL = 1;
    private static final int MODE_PUSH = 2;
    /**
     * Finger travel is halved, so a 100 px drag shows 50 px of header or footer.
     */
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerView;
    private final FrameLayout footerView;
    /**
     * Found lazily by ensureTarget as the first child that is neither indicator; null when there
     * is none.
     */
    private View target;

    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;

    /**
     * Visible header height in px, kept in 0..2*headerHeight while dragging and equal to
     * headerHeight while refreshing.
     */
    private int pullDistance;
    private int pushDistance;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean targetScrollWithLayout = true;
    /**
     * Last value passed to onPushEnable, so the listener hears only when the threshold is crossed.
     */
    private boolean pushEnable;

    private int mode = MODE_NONE;
    /**
     * Moved by touchSlop once a drag starts, so distance is counted from the slop boundary, not
     * from the first touch.
     */
    private float initialDownY;

    private OnPullRefreshListener refreshListener;
    private OnPushLoadMoreListener loadMoreListener;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // 50 dp in px, e.g. 100 px at density 2; footerHeight is the same size.
        headerHeight = (int) (50 * density);
        footerHeight = (int) (50 * density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        // The indicators take indices 0 and 1; children added after construction, such as the
        // scrolling child, come after them.
        addView(headerView);
        addView(footerView);
        // Makes the framework ask getChildDrawingOrder for the drawing order.
        setChildrenDrawingOrderEnabled(true);
    }

    private static FrameLayout createIndicator(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.LTGRAY);
        ProgressBar progress = new ProgressBar(context);
        frame.addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadMoreListener(OnPushLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows or hides the refresh header; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // true holds the header at exactly its full height; false hides it.
        pullDistance = refreshing ? headerHeight : 0;
        requestLayout();
    }

    /** Shows or hides the load-more footer; the listener is not called. */
    public void setLoadMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        pushDistance = loadingMore ? footerHeight : 0;
        // Cleared so the next push reports onPushEnable(true) again when it crosses the threshold.
        pushEnable = false;
        requestLayout();
    }

    public void setLoadingMore(boolean loadingMore) {
        setLoadMore(loadingMore);
    }

    /** Whether pushing up may load more (false once every page is loaded). */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Whether the child moves with the header and footer (true) or stays while they overlay it. */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        targetScrollWithLayout = scrollWithLayout;
        requestLayout();
    }

    private void ensureTarget() {
        // The cached child is reused only while it is still attached here; otherwise the children
        // are scanned again.
        if (target != null && target.getParent() == this) {
            return;
        }
        target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                target = child;
                return;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The header and footer are drawn over the child, so they stay visible when it does not
        // move with them.
        ensureTarget();
        int targetIndex = target == null ? -1 : indexOfChild(target);
        if (targetIndex < 0) {
            return i;
        }
        if (i == 0) {
            return targetIndex;
        }
        // With children [header, footer, target] and targetIndex 2: i=0→2, i=1→0, i=2→1, so the
        // target is drawn first and both indicators over it.
        return i <= targetIndex ? i - 1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Clamped so padding larger than the size cannot give a negative spec.
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        ensureTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        headerView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footerView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        ensureTarget();
        if (target != null) {
            // E.g. pullDistance 60 and pushDistance 0 move the child down 60 px; when it does not
            // scroll with the layout it stays put under the indicators.
            int offset = targetScrollWithLayout ? pullDistance - pushDistance : 0;
            target.layout(left, top + offset, right, bottom + offset);
        }
        // With pullDistance 0 the header lies wholly above the padded top; at headerHeight it ends
        // exactly at pullDistance.
        headerView.layout(left, top + pullDistance - headerHeight, right, top + pullDistance);
        // The footer starts at the padded bottom when pushDistance is 0 and slides up by
        // pushDistance.
        footerView.layout(left, bottom - pushDistance, right, bottom - pushDistance + footerHeight);
        headerView.setVisibility(pullDistance > 0 ? VISIBLE : INVISIBLE);
        footerView.setVisibility(pushDistance > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean canChildScrollUp() {
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return target != null && target.canScrollVertically(1);
    }

    /** Starts a pull or a push once the finger has moved past the touch slop. */
    private void startDragIfNeeded(float y) {
        // A drag already chosen is kept, and none starts while a refresh or load-more is showing.
        if (mode != MODE_NONE || refreshing || loadingMore) {
            return;
        }
        float dy = y - initialDownY;
        // E.g. slop 16, down at y=200, move to 220: dy=20 starts a pull, and initialDownY becomes
        // 216, so the distance is (220-216)*0.5=2.
        if (dy > touchSlop && pullRefreshEnabled && !canChildScrollUp()) {
            mode = MODE_PULL;
            initialDownY += touchSlop;
        } else if (dy < -touchSlop && loadMoreEnabled && !canChildScrollDown()) {
            mode = MODE_PUSH;
            initialDownY -= touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // Without a child or when disabled, every touch goes to the children.
        if (!isEnabled() || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Returning true once a mode is set routes the rest of the gesture to onTouchEvent, and
        // the child receives a cancel.
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                initialDownY = ev.getY();
                // Claiming ACTION_DOWN keeps later events coming here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mode == MODE_PULL) {
                    // E.g. headerHeight 100: 300 px of travel gives 150; 500 px gives 250, which
                    // is clamped to 200.
                    pullDistance = (int) Math.max(0, Math.min((ev.getY() - initialDownY) * DRAG_RATE,
                            headerHeight * 2));
                    requestLayout();
                } else if (mode == MODE_PUSH) {
                    pushDistance = (int) Math.max(0, Math.min((initialDownY - ev.getY()) * DRAG_RATE,
                            footerHeight * 2));
                    if (loadMoreListener != null) {
                        loadMoreListener.onPushDistance(pushDistance);
                        // The push counts as far enough once the visible footer reaches its full
                        // height.
                        boolean enable = pushDistance >= footerHeight;
                        if (enable != pushEnable) {
                            pushEnable = enable;
                            loadMoreListener.onPushEnable(enable);
                        }
                    }
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                // A cancel keeps an indicator that is refreshing or loading and hides the rest.
                if (!refreshing) {
                    pullDistance = 0;
                }
                if (!loadingMore) {
                    pushDistance = 0;
                }
                requestLayout();
                return true;
            default:
                return true;
        }
    }

    /** On release: far enough starts the refresh or load-more, otherwise the indicator goes back. */
    private void finishDrag() {
        // The mode is read before it is reset, so the release is handled even though the mode is
        // cleared first.
        int released = mode;
        mode = MODE_NONE;
        if (released == MODE_PULL) {
            // Without a listener the header goes back even when pulled far enough.
            if (pullDistance >= headerHeight && refreshListener != null) {
                // The header is shown before onRefresh, so a listener that calls
                // setRefreshing(false) straight away is not overridden.
                setRefreshing(true);
                refreshListener.onRefresh();
            } else {
                setRefreshing(false);
            }
        } else if (released == MODE_PUSH) {
            if (pushDistance >= footerHeight && loadMoreListener != null) {
                setLoadMore(true);
                loadMoreListener.onLoadMore();
            } else {
                setLoadMore(false);
            }
        }
    }
}
