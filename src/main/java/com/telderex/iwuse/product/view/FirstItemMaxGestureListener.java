/*
 * Turns scroll gestures into list movement for FirstItemMaxListView and keeps its scroll state in
 * the view's fields offsetY, scrollDistance, stepCount and snapped. onDown records the first
 * visible position as a baseline. onScroll moves the list by the gesture distance, calls
 * updateAdapterState, and compares the new first visible position with the baseline to tell
 * whether the gesture reversed inside the same item. Flings and downs are consumed, while taps and
 * scrolls return false.
 */
package com.telderex.iwuse.product.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FirstItemMaxGestureListener implements GestureDetector.OnGestureListener {

    final FirstItemMaxListView view;

    FirstItemMaxGestureListener(FirstItemMaxListView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // offsetY holds a row position here, not a pixel offset; onScroll compares the first
        // visible position against it.
        view.offsetY = view.getFirstVisiblePosition();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y, so a finger moving up gives a positive
        // value and scrolls the list forward; a duration of 0 makes the move immediate.
        view.smoothScrollBy(Math.round(distanceY), 0);
        boolean isGoingDown = distanceY > 0;

        view.updateAdapterState(isGoingDown);

        // While the list can still move this way, the rounded distance accumulates; at an edge the
        // total resets and stepCount takes the sign opposite to the gesture.
        if (view.canScrollVertically(Math.round(distanceY))) {
            view.scrollDistance += Math.round(distanceY);
        } else {
            view.scrollDistance = 0;
            if (distanceY > 0) {
                view.stepCount = -1;
            } else {
                view.stepCount = 1;
            }

        }

        // 滑动视图无变化
        if (view.getFirstVisiblePosition() == view.offsetY) {
            // 滑动方向已改变
            if ((distanceY < 0 && view.stepCount >= 0 && view.scrollDistance < 0) || (distanceY > 0 && view.stepCount < 0 && view.scrollDistance >= 0)) {
                // The same item is still first but the gesture now runs against the stored
                // direction, for example distanceY -5 with stepCount 0 and scrollDistance -12, so
                // the method marks the view snapped and leaves the baseline unchanged.
                view.snapped = true;
                return false;
            }
            // The accumulated pixel total becomes stepCount, so its sign records the direction of
            // travel within the current item.
            view.stepCount = view.scrollDistance;
            view.offsetY = view.getFirstVisiblePosition();
        } else {
            // A new item is first, so the baseline moves to it, the total restarts, and stepCount
            // becomes 1 or -1 to match the gesture.
            view.offsetY = view.getFirstVisiblePosition();
            view.scrollDistance = 0;
            if (distanceY > 0) {
                view.stepCount = 1;
            } else {
                view.stepCount = -1;
            }
        }

        view.snapped = false;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }

}
