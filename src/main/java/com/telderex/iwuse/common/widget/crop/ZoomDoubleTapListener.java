/*
 * Handles double taps for a ClipZoomImageView by posting an AutoScaleRunnable: it zooms to
 * MID_SCALE about the tap point when the current scale is below it, and otherwise back to
 * minScale.
 */
package com.telderex.iwuse.common.widget.crop;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ClipZoomImageView zoomView;

    ZoomDoubleTapListener(ClipZoomImageView view) {
        zoomView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Taps during a running animation are ignored, but true is still returned, so the view's
        // touch handler skips that event.
        if (!zoomView.isAnimating)
            try {
                try {
                    float x = e.getX();
                    float y = e.getY();

                    // At or above MID_SCALE, including after pinching past it, the tap zooms back
                    // to minScale instead of further in.
                    if (zoomView.getScale() < ClipZoomImageView.MID_SCALE) {
                        zoomView.postDelayed(zoomView.new AutoScaleRunnable(ClipZoomImageView.MID_SCALE, x, y), 16L);
                        zoomView.isAnimating = true;
                    } else {
                        zoomView.postDelayed(zoomView.new AutoScaleRunnable(zoomView.minScale, x, y), 16L);
                        zoomView.isAnimating = true;
                    }
                } catch (ArrayIndexOutOfBoundsException e2) {
                }
            } catch (IllegalArgumentException e2) {
            }
        // Always consumed, so ClipZoomImageView.onTouch returns before the scale or drag handling
        // for this event.
        return true;
    }
}
