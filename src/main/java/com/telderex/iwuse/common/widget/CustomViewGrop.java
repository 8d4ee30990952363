/*
 * Arranges children in wrapped rows. onMeasure adds up the line heights to size the group, and
 * onLayout repeats the same wrapping rule to place each child, so the two loops must stay in step.
 * Gone children take no room and add no gap. Both spacings are 0 unless the three-argument
 * constructor sets them.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow layout: children are placed left to right and wrap to a new line when the next one does
 * not fit. The two spacings are the horizontal and vertical gaps between children.
 */
public class CustomViewGrop extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public CustomViewGrop(Context context) {
        this(context, 0, 0);
    }

    public CustomViewGrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewGrop(Context context, int horizontalSpacing, int verticalSpacing) {
        super(context);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED there is no width limit, so every child stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first child on a line never wraps, even when it is wider than maxWidth. Example:
            // maxWidth 100, spacing 10, widths 40, 40, 30: 40+10+40=90 fits, but 90+10+30=130 does
            // not, so the third child starts line two.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + cw > maxWidth) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        // Under EXACTLY the given width is used; otherwise the widest line plus padding is used.
        // resolveSize then clamps either one to the spec.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the trailing gap, so this test equals onMeasure's lineWidth +
            // spacing + cw > maxWidth whenever the laid-out width matches the measured one.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
