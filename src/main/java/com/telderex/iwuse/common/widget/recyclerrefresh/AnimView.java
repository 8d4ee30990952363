/*
 * Self-animating refresh indicator that redraws itself every frame, because onDraw always calls
 * invalidate. While marked visible, a filled circle grows one pixel per frame and slides down;
 * once it reaches full radius it stays filled and a stroked arc turns and lengthens around it.
 * Once marked hidden, the circle shrinks and slides back up, and only when its radius reaches zero
 * does the view really go GONE and reset its arc. setVisibility records the wanted state, and
 * expand and shrink carry out the change.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnimView extends View {

    private int ringWidth = 3;
    /**
     * Held so expand and shrink draw into the canvas of the current onDraw call; they are only
     * called from there.
     */
    private Canvas canvas;
    private Paint strokePaint;
    private Paint fillPaint;
    private RectF arcBounds;
    private float currentRadius = 0;
    private final int baseAngle = 0;
    private int arcStart = 0;
    private int arcSweep = 0;
    private final int dotSize = 10;
    private boolean shouldGrow = true;
    private boolean visible;
    private int centerX;
    private int centerY;
    private int circleRadius;
    private int borderWidth;
    private int stepPx;
    private int padding;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        circleRadius = dpToPx(context, dotSize);
        borderWidth = dpToPx(context, 1);
        stepPx = dpToPx(context, 2);
        padding = dpToPx(context, ringWidth);
        // Example at density 2: a 20 px radius, 2 px border and 6 px padding give a centre at 34,
        // so the arc bounds run from 6 to 62.
        centerX = centerY = circleRadius + borderWidth + padding * 2;
        arcBounds = new RectF(padding, padding, centerX * 2 - padding, centerY * 2 - padding);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // Raw pixels, not dp: the stroke is 4 px at any density.
        strokePaint.setStrokeWidth(ringWidth + 1);
        strokePaint.setAntiAlias(true);
        visible = getVisibility() == VISIBLE;
    }

    public void setColors(int ringColor, int circleColor) {
        strokePaint.setColor(ringColor);
        fillPaint.setColor(circleColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        if (visible) {
            if (currentRadius < circleRadius) {
                expand();
            } else {
                canvas.drawCircle(centerX, centerY, circleRadius, fillPaint);
                // The sweep grows 2 degrees and the start moves 10 per frame. Once the sweep
                // reaches 359, on the 180th full-radius frame at 360, both reset to 0.
                arcSweep += 2;
                arcStart = arcSweep >= 359 ? 0 : arcStart + 10;
                arcSweep = arcSweep >= 359 ? 0 : arcSweep;
                canvas.drawArc(arcBounds, arcStart, arcSweep, false, strokePaint);
            }
        } else {
            shrink();
        }
        invalidate();
    }

    private void expand() {
        super.setVisibility(VISIBLE);
        // Slides the circle down by stepPx per frame until the view's bottom reaches half of the
        // parent's bottom.
        int parent = ((View) getParent()).getBottom();
        int bottom = getBottom();
        if (bottom < parent / 2) {
            centerY += stepPx;
            arcBounds.top += stepPx;
            arcBounds.bottom += stepPx;
            if (shouldGrow) {
                getLayoutParams().height += stepPx;
            }
        } else {
            // Once false it stays false, so a later expand no longer adds to the layout height.
            shouldGrow = false;
        }
        currentRadius += 1;
        canvas.drawCircle(centerX, centerY, currentRadius, fillPaint);
    }

    private void shrink() {
        if (currentRadius > 0) {
            // Slides up by stepPx per frame and snaps to the starting offset, where centerY equals
            // centerX, instead of passing it.
            if (centerY > centerX) {
                centerY -= stepPx;
            } else {
                centerY = centerX;
            }
            currentRadius -= 1;
            canvas.drawCircle(centerX, centerY, currentRadius, fillPaint);
        } else {
            super.setVisibility(GONE);
            arcStart = 0;
            arcSweep = 0;
            // Rebuilt from the current centres so the next expand starts its arc at the restored
            // position.
            arcBounds = new RectF(padding, padding, centerX * 2 - padding, centerY * 2 - padding);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE reaches the real View visibility at once. GONE or INVISIBLE just start the
        // shrink, which later sets GONE itself.
        visible = visibility == VISIBLE;
        if (visible) {
            super.setVisibility(VISIBLE);
        }
        postInvalidate();
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25 + 0.5, truncated to 26.
        return (int) ((dp * density) + 0.5f);
    }
}
