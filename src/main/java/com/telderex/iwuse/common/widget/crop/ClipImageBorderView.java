/*
 * Draws the cropping overlay: four filled rectangles darken everything outside a central frame,
 * then a border is stroked around that frame. The frame spans the view width minus clipMargin on
 * each side; its height equals that width, or that width times ratio when ratio is not 1. The
 * frame is centred vertically and recomputed on every draw from the current view size.
 */
package com.telderex.iwuse.common.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View {
    /**
     * 水平方向与View的边距
     */
    private int clipMargin;
    /**
     * 垂直方向与View的边距
     */
    private int clipTop;
    /**
     * 宽
     */
    private int clipWidth;
    /**
     * 边框的颜色，默认为白色
     */
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * 边框的宽度 单位dp
     */
    private int borderWidth = 1;
    /**
     * 宽高的比例
     */
    private float ratio = 1f;
    private Paint paint;




    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ClipImageBorderView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        // The 1 dp default is converted to pixels once here, for example 3 px at a density of 3.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
                .getDisplayMetrics());
        // 绘制矩形区域的画笔
        paint = new Paint();
        paint.setAntiAlias(true);

    }


    public ClipImageBorderView(Context context, float ratio) {
        this(context, null);
        this.ratio = ratio;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Example: a 1080 x 1920 view with margin 0 gives a 1080 px wide frame and a top of (1920
        // - 1080) / 2 = 420.
        clipWidth = getWidth() - clipMargin * 2;
        /**
         * 得到正方形的top
         */
        clipTop = (getHeight() - clipWidth) / 2;
        if (ratio != 1f) {
            // With ratio 0.75 the same view gets a frame height of 810 and a top of (1920 - 810) /
            // 2 = 555.
            int clipHeight = (int) (clipWidth * ratio);
            clipTop = (getHeight() - clipHeight) / 2;
        }
        // 绘制左边1
        paint.setColor(Color.parseColor("#aa000000"));
        // The paint is shared between the fill and stroke passes, so color and style are set again
        // before each pass.
        paint.setStyle(Paint.Style.FILL);
        // The left and right strips cover the full height, while the top and bottom strips span
        // only between the margins, so the four strips do not overlap.
        canvas.drawRect(0, 0, clipMargin, getHeight(), paint);
        // 绘制右边2
        canvas.drawRect(getWidth() - clipMargin, 0, getWidth(), getHeight(), paint);
        // 绘制上边3
        canvas.drawRect(clipMargin, 0, getWidth() - clipMargin, clipTop, paint);
        // 绘制下边4
        canvas.drawRect(clipMargin, getHeight() - clipTop, getWidth() - clipMargin, getHeight(), paint);

        // 绘制矩形区域
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The bottom edge is height minus clipTop, which keeps the frame centred for any ratio.
        canvas.drawRect(clipMargin, clipTop, getWidth() - clipMargin, getHeight() - clipTop, paint);
    }



    public void setClipMargin(int clipMargin) {
        this.clipMargin = clipMargin;
    }
}
