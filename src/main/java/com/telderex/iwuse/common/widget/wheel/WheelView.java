/*
 * Keeps the current item index plus scrollOffset, the part of a drag not yet turned into whole
 * rows. Each move adds to the offset, and every full item height crossed changes the current item
 * through setCurrentItem, which clamps the index, notifies listeners and redraws. The release
 * rounds whatever offset is left to the nearest row. onDraw shifts the rows around the current
 * item by the offset, so the wheel follows the finger between steps.
 */
package com.telderex.iwuse.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits in the middle row between lines, its neighbours above
 * and below. Dragging moves through the items and the wheel settles on the nearest one on release;
 * every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;

    private float lastY;
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Each row is 36 dp tall, and measuring and all scrolling math use itemHeight.
        itemHeight = (int) (36 * density);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts with no partial drag. A current item beyond the new items moves to
        // the last one: item 10 with 4 items becomes 3, and listeners hear 10 to 3. With no items,
        // setCurrentItem returns early and the index becomes 0 without notice.
        scrollOffset = 0;
        int count = itemsCount();
        if (currentItem >= count) {
            setCurrentItem(count - 1);
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index the current item (kept within the items) and reports the change. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // For example, with 4 items, -2 becomes 0 and 9 becomes 3; an unchanged index redraws but
        // notifies no one.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called on a copy, so one may add listeners from onChanged without
            // breaking the loop.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits visibleItems rows plus padding, so 5 rows of 72 px ask for 360 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled or has no items, the touch is not consumed.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past move the current item; the rest stays as an offset.
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0) {
                    // Dragging down, which gives a positive offset, moves to earlier items. With
                    // itemHeight 72, an offset of 160 gives 2 steps and keeps 16. A target past
                    // either end is clamped and the offset reset to 0, so the wheel does not drift
                    // past the first or last item.
                    int target = currentItem - steps;
                    int clamped = Math.max(0, Math.min(itemsCount() - 1, target));
                    scrollOffset = clamped == target ? scrollOffset - steps * itemHeight : 0;
                    setCurrentItem(clamped);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The remainder snaps to the nearer row: with itemHeight 72, an offset of 40
                // rounds to 1 and selects the previous item, while 30 rounds to 0 and stays.
                int step = Math.round(scrollOffset / itemHeight);
                scrollOffset = 0;
                setCurrentItem(currentItem - step);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemsCount();
        // One extra row is drawn on each side so that rows entering during a drag appear; 5
        // visible items draw up to 7 rows.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(i);
            if (text == null) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text vertically on y.
            canvas.drawText(text.toString(), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
