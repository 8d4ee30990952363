/*
 * Draws a divider for each child of a RecyclerView laid out as a vertical or horizontal list. The
 * constructors pick the look: the theme's listDivider drawable, a drawable resource whose
 * intrinsic height sets the thickness, or a solid colour rectangle of a given thickness.
 * getItemOffsets reserves dividerHeight pixels under every item. onDraw then paints into the space
 * after each visible child, along its bottom edge or its right edge depending on orientation.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割绘制类
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolved against the context's theme, so index 0 of the TypedArray yields the listDivider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Null when the theme defines no listDivider; the draw loops skip a null drawable.
     */
    private Drawable divider;
    /**
     * Set only by the colour constructor; otherwise null, and no rectangle is painted.
     */
    private Paint paint;

    //由高度决定是宽还是高
    private int dividerHeight = 2;
    /**
     * Holds LinearLayoutManager.VERTICAL or HORIZONTAL; the constructor rejects any other value.
     */
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is pooled, so it is recycled as soon as the drawable has been read.
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable, and the thickness follows the new one: a shape 1px tall
        // gives 1px offsets.
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerHeight = divider.getIntrinsicHeight();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        // The theme drawable set by this(...) stays in place, so onDraw paints both, with the
        // rectangle drawn over the drawable.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Every item gets the same bottom offset in both orientations, the last item included.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //这里类似设置margin，左 上 右 下  只设置下面
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL draws the divider along the bottom of each item, otherwise along the right edge
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent minus its padding. With width 1080 and 16px padding on each
        // side, it runs from x 16 to 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //每一个Item的底部
            final int itemBottom = child.getBottom() + params.bottomMargin;
            //自定义Divider的高度
            final int bottom = itemBottom + dividerHeight;
            //绘制
            if (divider != null) {
                // itemBottom includes bottomMargin, so the divider sits below the margin. With
                // bottom 200, margin 8 and height 2, it fills y 208 to 210.
                divider.setBounds(left, itemBottom, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, itemBottom, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //每一个Item的右边
            final int itemRight = child.getRight() + params.rightMargin;
            //自定义Divider的宽度
            final int right = itemRight + dividerHeight;
            //绘制
            if (divider != null) {
                // The same as the vertical case, turned sideways: the divider starts after
                // rightMargin and is dividerHeight wide.
                divider.setBounds(itemRight, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(itemRight, top, right, bottom, paint);
            }
        }
    }

}
