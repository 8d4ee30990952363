/*
 * Switches the image view to matrix scaling and takes over its touches, giving every event to a
 * scale detector and then to a gesture detector. The drawn matrix is baseMatrix, which update sets
 * to fit the picture centred in the view, followed by suppMatrix, which holds the user's zoom and
 * pan. Gestures change only suppMatrix and then call apply. apply drops the zoom at 1x or below,
 * then centres the picture on any axis where it is narrower than the view, or closes the gap at an
 * edge where it is wider. update has to run after each change of drawable or view size, and it
 * discards the current zoom.
 */
package com.telderex.iwuse.common.widget.browseimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds zoom to an ImageView: pinch to scale (1x to 3x), double tap to switch between 1x and 2x,
 * drag to move a zoomed picture. A single tap is reported with its position as a fraction of the
 * picture (0..1 on each axis).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a single tap on the picture. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** The same tap report under the name onImageTap. */
    public interface OnImageTapListener extends OnPhotoTapListener {
        /**
         * Implementers write only this method; the default onPhotoTap forwards to it, so the
         * attacher's single callback still reaches it.
         */
        void onImageTap(View view, float x, float y);

        @Override
        default void onPhotoTap(View view, float x, float y) {
            onImageTap(view, x, y);
        }
    }

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * Fits the picture inside the view at user scale 1; only update rebuilds it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The X scale of this matrix is what getScale reports, so 1 means not zoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * A scratch matrix reused by getDisplayRect and apply, and also the matrix set on the view.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * A shared result of getDisplayRect; each call overwrites it.
     */
    private final RectF rect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener tapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps and scrolls for
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    RectF shown = getDisplayRect();
                    // The tap as a fraction of the drawn picture: with the picture shown from
                    // x=100 to x=500, a tap at 300 gives 0.5. A tap outside the picture gives a
                    // value below 0 or above 1, and no picture or zero size gives 0.
                    float x = shown != null && shown.width() > 0 ? (e.getX() - shown.left) / shown.width() : 0f;
                    float y = shown != null && shown.height() > 0 ? (e.getY() - shown.top) / shown.height() : 0f;
                    tapListener.onPhotoTap(PhotoViewAttacher.this.imageView, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x the picture goes to 2x, otherwise back to 1x. From 1x the factor is 2;
                // from 2.5x it is 0.4, which lands at 1x, where apply resets suppMatrix.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x a drag moves nothing.
                if (getScale() > MIN_SCALE) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.imageView.performLongClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        // The scale is held to 1x..3x: at 2.8x a factor of 1.2 would give 3.36x,
                        // so next is 3 and the factor applied is 3/2.8, about 1.07.
                        float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                        scaleBy(next / scale, detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    private float getScale() {
        // Only the X scale is read; suppMatrix receives only uniform scales and translations, so X
        // and Y scale stay equal.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Where the picture is drawn inside the view, or null when there is no picture. */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture covering its place (no gap at an edge), then shows it. */
    private void apply() {
        // Dropping the whole matrix here makes any return to 1x show exactly the fitted picture.
        if (getScale() <= MIN_SCALE) {
            suppMatrix.reset();
        }
        RectF shown = getDisplayRect();
        if (shown != null) {
            float dx = 0;
            float dy = 0;
            int w = imageView.getWidth();
            int h = imageView.getHeight();
            // With a view 1000 wide and a picture shown 600 wide from left 50, dx = (1000-600)/2 -
            // 50 = 150, which centres it. A wider picture with its left edge at 30 gets dx = -30,
            // which closes the left gap.
            if (shown.width() <= w) {
                dx = (w - shown.width()) / 2 - shown.left;
            } else if (shown.left > 0) {
                dx = -shown.left;
            } else if (shown.right < w) {
                dx = w - shown.right;
            }
            if (shown.height() <= h) {
                dy = (h - shown.height()) / 2 - shown.top;
            } else if (shown.top > 0) {
                dy = -shown.top;
            } else if (shown.bottom < h) {
                dy = h - shown.bottom;
            }
            // The correction is posted after the gesture's own change, so it is measured in view
            // coordinates.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /** Fits a new picture or a new view size into the view, at scale 1. */
    void update() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        // Any zoom and pan are lost here as well.
        suppMatrix.reset();
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        // With no picture, a zero-sized view or no intrinsic size, baseMatrix stays identity and
        // the picture draws from the top-left at its own size until a later update.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, w, h);
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view is scaled by
            // 0.5 to 1000x500 and placed 250 px from the top.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.set(baseMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is decided once per gesture, on the down event, from the zoom at that moment.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // While zoomed, the pager around the picture must not take the drag.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returning true keeps the rest of the gesture coming here; the view's own
        // long-click handling is bypassed, so onLongPress calls performLongClick itself.
        return true;
    }
}
