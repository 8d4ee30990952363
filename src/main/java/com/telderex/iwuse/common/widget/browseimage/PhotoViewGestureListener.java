/*
 * Translates touch gestures into changes on a PhotoViewOld, reading and writing its fields
 * directly. A down resets the dragging and scaling flags and cancels any pending tap action. A
 * single tap posts that action with a 250 ms delay, so the down of a second tap cancels it before
 * it runs. Scrolls move the image matrix within limitRect, or with damped overscroll past it, and
 * track the shift in offsetX and offsetY. Flings hand the velocity to the animator, and a double
 * tap toggles the scale between 1.0 and 2.5.
 */
package com.telderex.iwuse.common.widget.browseimage;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoViewOld photoView;

    PhotoViewGestureListener(PhotoViewOld photoViewfinal) {
        photoView = photoViewfinal;
    }

    /**
     * Runs at the start of every gesture, including the second down of a double tap, which is what
     * cancels the tap action posted by onSingleTapUp.
     */
    @Override
    public boolean onDown(MotionEvent motionevent) {
        photoView.isDragging = false;
        photoView.isScaling = false;
        // Removing the delayed tap keeps a single-tap action from firing while a new gesture is
        // under way.
        photoView.removeCallbacks(photoView.tapRunnable);
        return super.onDown(motionevent);
    }

    /**
     * Starts a fling animation only when no scale is in progress, the view reports a horizontal or
     * vertical edge, and the animator's scroller has stopped; otherwise it returns false.
     */
    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        if (photoView.isScaling || !(photoView.isHorizontalEdge || photoView.isVerticalEdge)
                || !photoView.animator.scroller.isFinished())
            return false;
        float f3;
        // Horizontal velocity is dropped when either side of the displayed image is already at or
        // inside limitRect, since a fling has nowhere to go on that axis.
        if (Math.round(photoView.displayRect.left) >= photoView.limitRect.left
                || Math.round(photoView.displayRect.right) <= photoView.limitRect.right)
            f3 = 0.0F;
        else
            f3 = f;
        float f2;
        if (Math.round(photoView.displayRect.top) >= photoView.limitRect.top
                || Math.round(photoView.displayRect.bottom) <= photoView.limitRect.bottom)
            f2 = 0.0F;
        else
            f2 = f1;
        // displayRect is refreshed before the animator starts so the fling begins from the current
        // image position.
        photoView.updateRect(photoView.displayRect);
        photoView.animator.setFlingVelocity(f3, f2);
        photoView.animator.start();
        return super.onFling(motionevent, motionevent1, f, f1);
    }

    /**
     * GestureDetector distances are the previous point minus the current one, so a finger moving
     * left gives a positive distance; that is why the matrix is translated by the negated value.
     */
    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        if (photoView.animator.running)
            photoView.animator.stop();
        // When the image can move on this axis, the step is bounded against limitRect before it is
        // applied, so the image does not cross that limit.
        if (photoView.canMoveHorizontally(f)) {
            if (f < 0.0F && photoView.displayRect.left - f > photoView.limitRect.left)
                f = photoView.displayRect.left;
            if (f > 0.0F && photoView.displayRect.right - f < photoView.limitRect.right)
                f = photoView.displayRect.right - photoView.limitRect.right;
            photoView.matrix.postTranslate(-f, 0.0F);
            photoView.offsetX = (int) (photoView.offsetX - f);
        } else if (photoView.isHorizontalEdge || photoView.isScaling || photoView.isDragging) {
            photoView.cancelAnimations();
            if (!photoView.isScaling) {
                // Both checks test the position after the step (edge minus distance) against the
                // overscroll bound, so damping starts before the bound is crossed.
                if (f < 0.0F && photoView.displayRect.left - f > photoView.overscrollRect.left)
                    f = photoView.dampenOverscroll(photoView.displayRect.left - photoView.overscrollRect.left, f);
                if (f > 0.0F && photoView.displayRect.right - f < photoView.overscrollRect.right)
                    f = photoView.dampenOverscroll(photoView.displayRect.right - photoView.overscrollRect.right, f);
            }
            // The int cast drops the fractional part of every step, so offsetX can drift slightly
            // from the true matrix translation over many moves.
            photoView.offsetX = (int) (photoView.offsetX - f);
            photoView.matrix.postTranslate(-f, 0.0F);
            photoView.isDragging = true;
        }
        // The vertical axis follows the same pattern as the horizontal one, with dampenVertical in
        // place of dampenOverscroll.
        if (photoView.canMoveVertically(f1)) {
            if (f1 < 0.0F && photoView.displayRect.top - f1 > photoView.limitRect.top)
                f1 = photoView.displayRect.top;
            if (f1 > 0.0F && photoView.displayRect.bottom - f1 < photoView.limitRect.bottom)
                f1 = photoView.displayRect.bottom - photoView.limitRect.bottom;
            photoView.matrix.postTranslate(0.0F, -f1);
            photoView.offsetY = (int) (photoView.offsetY - f1);
        } else if (photoView.isVerticalEdge || photoView.isDragging || photoView.isScaling) {
            photoView.cancelAnimations();
            if (!photoView.isScaling) {
                if (f1 < 0.0F && photoView.displayRect.top - f1 > photoView.overscrollRect.top)
                    f1 = photoView.dampenVertical(photoView.displayRect.top - photoView.overscrollRect.top, f1);
                if (f1 > 0.0F && photoView.displayRect.bottom - f1 < photoView.overscrollRect.bottom)
                    f1 = photoView.dampenVertical(photoView.displayRect.bottom - photoView.overscrollRect.bottom, f1);
            }
            photoView.matrix.postTranslate(0.0F, -f1);
            photoView.offsetY = (int) (photoView.offsetY - f1);
            photoView.isDragging = true;
        }
        // Called once after both axes so a single redraw covers the horizontal and vertical moves
        // together.
        photoView.invalidateMatrix();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        // Returning false leaves the event unconsumed; the 250 ms delay gives a following down
        // time to cancel the tap.
        photoView.postDelayed(photoView.tapRunnable, 250L);
        return false;
    }

    /**
     * Zooms from scale 1.0 to 2.5, or from any other scale back to 1.0 while scrolling the offsets
     * back to zero.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionevent) {
        float f = 1.0F;
        photoView.animator.stop();
        float f1;
        // At scale 1.0 the zoom centres on centerPoint when the image is narrower than limitRect,
        // otherwise on the tap's x and the centre's y.
        if (photoView.currentScale == 1.0F) {
            f1 = 2.5F;
            if (photoView.displayRect.width() < photoView.limitRect.width())
                photoView.focusPoint.set(photoView.centerPoint.x, photoView.centerPoint.y);
            else
                photoView.focusPoint.set(motionevent.getX(), photoView.centerPoint.y);
        } else {
            f = photoView.currentScale;
            // Scrolling by minus the current offsets returns the image to offset (0, 0) while the
            // scale animates down.
            photoView.animator.startScroll(photoView.offsetX, photoView.offsetY, -photoView.offsetX, -photoView.offsetY);
            f1 = 1.0F;
        }
        photoView.animator.setScale(f, f1);
        photoView.animator.start();
        return false;
    }
}
