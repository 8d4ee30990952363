package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range slider with two thumbs on whole steps from 0 to max (5 by default, one step per price
 * mark). A thumb is dragged by the finger nearest to it and never passes the other thumb; each
 * change of value is reported to the ValueChangeListener.
 */
public class MultiSlider extends View {

    /** One thumb: its current value. */
    public static class Thumb {
        int value;
    }

    /** Told when a thumb moves to another value. */
    public static abstract class ValueChangeListener {
        public abstract void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    private static final int DEFAULT_MAX = 5;

    private final Thumb[] thumbs = {new Thumb(), new Thumb()};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int max = DEFAULT_MAX;
    private int dragging = -1;
    private ValueChangeListener listener;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        thumbs[1].value = max;
    }

    public void setOnThumbValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /** Puts a thumb on a value (kept within 0..max and on its side of the other thumb). */
    public void setThumbValue(int thumbIndex, int value, boolean animate) {
        if (thumbIndex < 0 || thumbIndex >= thumbs.length) {
            return;
        }
        moveThumb(thumbIndex, value);
    }

    private void moveThumb(int index, int value) {
        int low = index == 0 ? 0 : thumbs[0].value;
        int high = index == 0 ? thumbs[1].value : max;
        int clamped = Math.max(low, Math.min(high, value));
        if (clamped != thumbs[index].value) {
            thumbs[index].value = clamped;
            invalidate();
            if (listener != null) {
                listener.onValueChanged(this, thumbs[index], index, clamped);
            }
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(int value) {
        return trackLeft() + trackWidth() * value / max;
    }

    private int valueAt(float x) {
        return Math.round((x - trackLeft()) / trackWidth() * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float d0 = Math.abs(x - xOf(thumbs[0].value));
                float d1 = Math.abs(x - xOf(thumbs[1].value));
                // With both thumbs on one value, the one that can still move that way is taken.
                if (d0 == d1) {
                    dragging = x < xOf(thumbs[0].value) ? 0 : 1;
                } else {
                    dragging = d0 < d1 ? 0 : 1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(dragging, valueAt(x));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    moveThumb(dragging, valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, paint);
        paint.setColor(Color.rgb(76, 175, 80));
        canvas.drawLine(xOf(thumbs[0].value), cy, xOf(thumbs[1].value), cy, paint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), cy, thumbRadius, paint);
        }
    }
}
