/*
 * Shows the loading drawable and serves as the default pull-down header image of
 * AnimRFRecyclerView, which changes this view's layout height and alpha while the list is pulled.
 * The constructor builds paints, a path, the pull text and screen-centre values, and setColors and
 * setMaxHeight only store what the list passes in.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telderex.iwuse.R;

public class AnimImageView extends ImageView {

    private Paint paint;
    private Paint textPaint;
    private int maxHeight;
    private String pullText;
    private Path path;
    private int textColor;
    private float textWidth;
    private int oneDp;
    private int screenWidth;
    private int centerX;
    private int pullOffset;

    public AnimImageView(Context context) {
        this(context, null);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.loading);
        pullText = "下拉刷新";
        textColor = Color.WHITE;
        // One density-independent pixel in real pixels, rounded by AnimView.dpToPx.
        oneDp = AnimView.dpToPx(context, 1);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Half the screen width in pixels, e.g. 540 on a 1080-pixel-wide display.
        centerX = screenWidth / 2;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(28);
        path = new Path();
        textWidth = paint.measureText(pullText);
    }

    public void setColors(int textColor, int paintColor) {
        paint.setColor(paintColor);
        textPaint.setColor(textColor);
        this.textColor = textColor;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // ImageView.setMaxHeight is not called, so the value is only stored here and the
        // ImageView's own height limit is never applied.
        this.maxHeight = maxHeight;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Also invalidates, so each height change the list makes through requestLayout redraws the
        // image.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
