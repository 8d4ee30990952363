/*
 * Lays out one content view at full size, with a header indicator just above it and a footer
 * indicator just below, both added in the constructor. In onLayout, pullDistance and pushDistance
 * shift the content down or up, which brings the matching indicator into view. Touch handling sets
 * these distances, and refreshFinish and loadMoreFinish set them back to 0. A drag starts once it
 * passes the touch slop in a direction the content allows, and not while a refresh or load-more
 * runs. A release past the indicator height holds the indicator open and calls the listener;
 * anything else snaps back.
 */
package com.telderex.iwuse.common.widget.pulltorefresh;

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

import com.telderex.iwuse.common.widget.pulltorefresh.pullableview.Pullable;

/**
 * Holds one content view. Pulled down at the content's top past the header height it refreshes
 * (onPullDownToRefresh), pulled up at its end past the footer height it loads more
 * (onPullUpToRefresh). A content view that implements Pullable decides itself when it may be
 * pulled. refreshFinish / loadMoreFinish put the layout back at rest.
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * Pull callbacks. Screens implement either onRefresh / onLoadMore or onPullDownToRefresh /
     * onPullUpToRefresh; the layout calls the latter pair, which lead to the former.
     */
    public interface OnPullRefreshListener {
        default void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }

        default void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }

        /**
         * Overriding this replaces the forward, so onRefresh is then called only if the override
         * calls it. The same holds for onPullUpToRefresh and onLoadMore.
         */
        default void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
            onRefresh(pullToRefreshLayout);
        }

        default void onPullUpToRefresh(PullToRefreshLayout pullToRefreshLayout) {
            onLoadMore(pullToRefreshLayout);
        }

        /** Called when a finished refresh or load-more has put the layout back at rest. */
        default void onPullFinished() {
        }
    }

    /** Another name of OnPullRefreshListener. */
    public interface PullToRefreshListener extends OnPullRefreshListener {
    }

    /**
     * The drag in progress: none, pulling down toward a refresh, or pushing up toward a load-more.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_PULL = 1;
    private static final int MODE_PUSH = 2;
    /**
     * Half of the finger's travel becomes the content's offset.
     */
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerView;
    private final FrameLayout footerView;
    /**
     * Cached content child. content() looks it up again when it is null or no longer attached
     * here.
     */
    private View content;
    private final int touchSlop;
    /**
     * 50 dp in pixels. A release must reach this to trigger, the indicator is held at this height
     * while busy, and drags are capped at twice this.
     */
    private final int indicatorHeight;

    /**
     * Pixels the content is shifted down to show the header, kept between 0 and 2 ×
     * indicatorHeight; pushDistance is the upward counterpart.
     */
    private int pullDistance;
    private int pushDistance;
    private boolean refreshing;
    private boolean loadingMore;
    private int mode = MODE_NONE;
    private float initialDownY;
    private OnPullRefreshListener listener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        addView(headerView);
        addView(footerView);
    }

    private static FrameLayout createIndicator(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.LTGRAY);
        frame.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the same field as setOnPullRefreshListener, so the last call wins.
     */
    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh started by pulling down. */
    public void refreshFinish() {
        // onPullFinished fires only if a refresh was running or the header still showed, so a
        // second call in a row stays silent.
        boolean wasBusy = refreshing || pullDistance > 0;
        refreshing = false;
        pullDistance = 0;
        // The new layout puts the content back at offset 0 and the header out of view.
        requestLayout();
        if (wasBusy && listener != null) {
            listener.onPullFinished();
        }
    }

    public void finishRefreshing() {
        refreshFinish();
    }

    /** Ends a load-more started by pulling up. */
    public void loadMoreFinish() {
        // Same rule as refreshFinish, but for the footer and loadingMore.
        boolean wasBusy = loadingMore || pushDistance > 0;
        loadingMore = false;
        pushDistance = 0;
        requestLayout();
        if (wasBusy && listener != null) {
            listener.onPullFinished();
        }
    }

    private View content() {
        // A detached cached child is dropped, and the first child other than the two indicators is
        // taken instead. With none, content stays null.
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    private boolean canPullDown() {
        View c = content();
        if (c instanceof Pullable) {
            return ((Pullable) c).canPullDown();
        }
        // Without a content view, neither direction can be dragged.
        return c != null && !c.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View c = content();
        if (c instanceof Pullable) {
            return ((Pullable) c).canPullUp();
        }
        return c != null && !c.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the given sizes whatever the spec mode. The content fills the layout, and the
        // indicators get the full width and indicatorHeight.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View c = content();
        if (c != null) {
            c.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int exactIndicator = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        headerView.measure(exactWidth, exactIndicator);
        footerView.measure(exactWidth, exactIndicator);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Positive when pulled down, negative when pushed up. Example: pullDistance 80 with
        // indicatorHeight 150 puts the content at 80..height+80 and the header at -70..80.
        int offset = pullDistance - pushDistance;
        View c = content();
        if (c != null) {
            c.layout(0, offset, width, height + offset);
        }
        // The header's bottom edge follows pullDistance, so at 0 the header sits entirely above
        // the top.
        headerView.layout(0, pullDistance - indicatorHeight, width, pullDistance);
        // The footer's top edge is height - pushDistance, so at 0 the footer sits entirely below
        // the bottom.
        footerView.layout(0, height - pushDistance, width, height - pushDistance + indicatorHeight);
    }

    private void startDragIfNeeded(float y) {
        // No new drag starts while one is under way or while a refresh or load-more is showing.
        if (mode != MODE_NONE || refreshing || loadingMore) {
            return;
        }
        float dy = y - initialDownY;
        if (dy > touchSlop && canPullDown()) {
            mode = MODE_PULL;
            // Shifting the start by the slop lets the distance grow from 0; for a push, the start
            // moves the other way.
            initialDownY += touchSlop;
        } else if (dy < -touchSlop && canPullUp()) {
            mode = MODE_PUSH;
            initialDownY -= touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
        // Once a mode is set, intercepting sends the rest of the gesture to onTouchEvent, and the
        // child receives a cancel.
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                // Measured from the shifted start. Example: the finger 260 px below it gives dy
                // 130.
                float dy = (ev.getY() - initialDownY) * DRAG_RATE;
                if (mode == MODE_PULL) {
                    // With indicatorHeight 150, dy 400 gives 300, and dragging back above the
                    // start gives 0.
                    pullDistance = (int) Math.max(0, Math.min(dy, indicatorHeight * 2));
                    requestLayout();
                } else if (mode == MODE_PUSH) {
                    // Negated because an upward push makes dy negative.
                    pushDistance = (int) Math.max(0, Math.min(-dy, indicatorHeight * 2));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // The mode is read once and cleared, so the next gesture starts with none whatever
                // the listener does.
                int draggedMode = mode;
                mode = MODE_NONE;
                if (draggedMode == MODE_PULL) {
                    // A cancel always snaps back. A release of at least indicatorHeight holds the
                    // header at exactly that height and sets refreshing, which blocks new drags
                    // until refreshFinish.
                    if (released && pullDistance >= indicatorHeight) {
                        refreshing = true;
                        pullDistance = indicatorHeight;
                        requestLayout();
                        if (listener != null) {
                            listener.onPullDownToRefresh(this);
                        }
                    } else {
                        pullDistance = 0;
                        requestLayout();
                    }
                } else if (draggedMode == MODE_PUSH) {
                    // Same for the footer: loadingMore blocks new drags until loadMoreFinish.
                    if (released && pushDistance >= indicatorHeight) {
                        loadingMore = true;
                        pushDistance = indicatorHeight;
                        requestLayout();
                        if (listener != null) {
                            listener.onPullUpToRefresh(this);
                        }
                    } else {
                        pushDistance = 0;
                        requestLayout();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
