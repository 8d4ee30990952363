/*
 * Tracks one horizontal drag per gesture. startTracking records the touched row on each down, and
 * checkSwipeStart decides whether the drag becomes a swipe. From then on, onTouchEvent moves that
 * row's front view and, on release, snaps it open or shut. Both the intercept path and the touch
 * path share the per-gesture fields. Listener calls report each stage by adapter position.
 */
package com.telderex.iwuse.common.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped sideways to uncover what lies under them. A row is a
 * ViewGroup whose last child is the front view (it slides) and whose other children form the back
 * view; a row that is not a ViewGroup slides as a whole. Released past a third of the back view's
 * width the row stays open (by that width), otherwise it closes. The swipe mode says which
 * directions are allowed.
 */
public class SwipeListView extends ListView {

    /**
     * Any value other than these behaves like SWIPE_MODE_NONE in allowed.
     */
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    private int swipeMode = SWIPE_MODE_BOTH;
    private BaseSwipeListViewListener swipeListener;
    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * Per-gesture state, written by startTracking on each down and read until the release;
     * swipingRow is null when the down hit no row.
     */
    private int downPosition = INVALID_POSITION;
    private View swipingRow;
    private boolean swiping;
    private float startTranslation;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
        if (swipeMode == SWIPE_MODE_NONE) {
            closeOpenedItems();
        }
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are closed before the adapter changes, because reused row views would otherwise
        // keep their translation under new data.
        closeOpenedItems();
        super.setAdapter(adapter);
        if (swipeListener != null) {
            swipeListener.onListChanged();
        }
    }

    /** Slides every open row back. */
    public void closeOpenedItems() {
        // Only rows currently laid out are checked; a row's position is the first visible position
        // plus its child index, and fromRight is always false here.
        for (int i = 0; i < getChildCount(); i++) {
            View front = frontOf(getChildAt(i));
            if (front.getTranslationX() != 0) {
                front.setTranslationX(0);
                if (swipeListener != null) {
                    swipeListener.onClosed(getFirstVisiblePosition() + i, false);
                }
            }
        }
    }

    private static View frontOf(View row) {
        // The last child is drawn over the others, so it is the one that slides; a ViewGroup with
        // no children slides itself.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return row;
    }

    /** How far a row opens: the width of its back view, or half the row when it has none. */
    private static int openWidth(View row) {
        // The first child counts as the back view only when its width lies between zero and the
        // row's width. For example, a 1080 px row with a 300 px back opens by 300, while before
        // layout (width 0) it opens by 540.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            int width = ((ViewGroup) row).getChildAt(0).getWidth();
            if (width > 0 && width < row.getWidth()) {
                return width;
            }
        }
        return row.getWidth() / 2;
    }

    private boolean allowed(float dx) {
        switch (swipeMode) {
            case SWIPE_MODE_BOTH:
                return true;
            case SWIPE_MODE_RIGHT:
                return dx > 0;
            case SWIPE_MODE_LEFT:
                return dx < 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here as well as in onTouchEvent, because a child that consumes the
        // down keeps it from reaching this list's onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTracking(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTracking(MotionEvent ev) {
        swiping = false;
        downX = ev.getX();
        downY = ev.getY();
        downPosition = pointToPosition((int) downX, (int) downY);
        swipingRow = downPosition == INVALID_POSITION ? null
                : getChildAt(downPosition - getFirstVisiblePosition());
        // Starting from the row's current offset lets a drag on an open row continue from where it
        // rests.
        startTranslation = swipingRow == null ? 0 : frontOf(swipingRow).getTranslationX();
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        // Once started, a swipe stays on until the release; with no row under the finger, or in
        // mode NONE, a swipe never starts.
        if (swiping || swipingRow == null || swipeMode == SWIPE_MODE_NONE) {
            return swiping;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean open = frontOf(swipingRow).getTranslationX() != 0;
        // The drag must pass the touch slop and be more horizontal than vertical. An open row may
        // be dragged either way so that it can close; a closed row only in an allowed direction.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (open || allowed(dx))) {
            swiping = true;
            if (swipeListener != null) {
                if (open) {
                    swipeListener.onStartClose(downPosition, dx > 0);
                } else {
                    swipeListener.onStartOpen(downPosition, 0, dx > 0);
                }
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipeStart(ev)) {
                    View front = frontOf(swipingRow);
                    int width = openWidth(swipingRow);
                    float x = ev.getX() - downX;
                    float pos = startTranslation + x;
                    // Outside BOTH mode, a position on the forbidden side is pinned to 0. For
                    // example, in LEFT mode a row open at -300 that is dragged 400 px right gives
                    // 100, which becomes 0.
                    if (!allowed(pos) && swipeMode != SWIPE_MODE_BOTH) {
                        pos = 0;
                    }
                    // The position is clamped to the open width, so a 500 px drag on a 300 px back
                    // view stops at 300 or -300.
                    pos = Math.max(-width, Math.min(width, pos));
                    front.setTranslationX(pos);
                    if (swipeListener != null) {
                        swipeListener.onMove(downPosition, pos);
                    }
                    // Consuming the move without calling super keeps the list from scrolling while
                    // a row is swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    View front = frontOf(swipingRow);
                    int width = openWidth(swipingRow);
                    float pos = front.getTranslationX();
                    // The row stays open when dragged past a third of its open width. With width
                    // 300, a position of -120 snaps to -300 and reports onOpened(toRight false); a
                    // position of 80 snaps back to 0.
                    boolean open = Math.abs(pos) > width / 3f;
                    front.setTranslationX(open ? Math.signum(pos) * width : 0);
                    if (swipeListener != null) {
                        if (open) {
                            swipeListener.onOpened(downPosition, pos > 0);
                        } else {
                            swipeListener.onClosed(downPosition, pos > 0);
                        }
                    }
                    swiping = false;
                    // A cancel copy ends the list's own touch handling, so the release is not
                    // taken as a click on the row; obtain returns a pooled event, hence the
                    // recycle.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
