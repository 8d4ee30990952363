/*
 * Moves the first child down when the user drags downward while that child cannot scroll up,
 * following half the finger's travel through setTranslationY. onInterceptTouchEvent and
 * onTouchEvent share initialDownY and pulling, so a pull can begin in either one, and once it
 * begins this layout takes the rest of the gesture. On release or cancel, the child's translation
 * goes back to 0 before the listener hears the outcome.
 */
package com.telderex.iwuse.common.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.telderex.iwuse.common.widget.pulltorefresh.pullableview.Pullable;

/**
 * Holds one content view that can be pulled down at its top. A pull reports onPullStart; released
 * past a quarter of the layout's height it reports onPullClose (the page decides whether to
 * close), otherwise onPullCancel. The content then goes back to its place.
 */
public class PullToClosePageLayout extends FrameLayout {

    /** Pull callbacks; onPullStart and onPullCancel may be left out. */
    public interface OnPullCloseListener {
        default void onPullStart(PullToClosePageLayout layout) {
        }

        void onPullClose(PullToClosePageLayout layout);

        default void onPullCancel(PullToClosePageLayout layout) {
        }
    }

    /**
     * A 200 px drag past the pull start moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private boolean pulling;
    private float initialDownY;
    private OnPullCloseListener listener;

    public PullToClosePageLayout(Context context) {
        this(context, null);
    }

    public PullToClosePageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullCloseListener(OnPullCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first child moves; any other children stay in place.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * A Pullable child decides for itself; otherwise the child must be unable to scroll up. With
     * no child, nothing can be pulled.
     */
    private boolean canPullDown() {
        View c = content();
        if (c instanceof Pullable) {
            return ((Pullable) c).canPullDown();
        }
        return c != null && !c.canScrollVertically(-1);
    }

    private void startPullIfNeeded(float y) {
        if (!pulling && y - initialDownY > touchSlop && canPullDown()) {
            pulling = true;
            // Moving the start by the slop makes the content begin at translation 0 instead of
            // jumping by the slop.
            initialDownY += touchSlop;
            if (listener != null) {
                listener.onPullStart(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev.getY());
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                initialDownY = ev.getY();
                // Claiming ACTION_DOWN when no child took it keeps the later moves coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev.getY());
                if (pulling && c != null) {
                    // Dragging back above the start holds the content at 0, but the pull stays
                    // active.
                    c.setTranslationY(Math.max(0, (ev.getY() - initialDownY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && c != null) {
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && c.getTranslationY() >= getHeight() / 4f;
                    c.setTranslationY(0);
                    if (listener != null) {
                        if (close) {
                            listener.onPullClose(this);
                        } else {
                            listener.onPullCancel(this);
                        }
                    }
                }
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
