/*
 * Stacks a ClipZoomImageView under a ClipImageBorderView, both filling the layout, and keeps their
 * horizontal padding equal so the image limits and the drawn frame line up. Bitmaps are set on,
 * and cropped results read from, the zoom view.
 */
package com.telderex.iwuse.common.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;

    /**
     * 设置距当前屏幕左右两边的距离
     */
    private int borderPadding = 0;

    /**
     * ratio goes only to the border view; the zoom view has no ratio setting of its own.
     */
    public ClipImageLayout(Context context, AttributeSet attrs, float ratio) {
        super(context, attrs);

        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context, ratio);

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

        this.addView(zoomImageView, lp);
        this.addView(borderView, lp);

        // Converts borderPadding from dp to pixels before passing it to both children, so a
        // nonzero default would mean dp here.
        borderPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderPadding, getResources()
                .getDisplayMetrics());
        zoomImageView.setHorizontalPadding(borderPadding);
        borderView.setClipMargin(borderPadding);
    }


    /**
     * 设置左右两边的距离
     */
    public void setBorderPadding(int mHorizontalPadding) {
        // The field and both children take the new padding.
        this.borderPadding = mHorizontalPadding;
        // The value is passed on in pixels without dp conversion; the zoom view uses it for its
        // scale and verticalPadding only on its first layout with a drawable, so a change
        // afterwards affects only its bounds checks and cropping.
        zoomImageView.setHorizontalPadding(borderPadding);
        borderView.setClipMargin(borderPadding);
    }
    /**
     * 获取剪切后的bitmap
     */
    public Bitmap getClippedBitmap(){
        // The zoom view renders itself and cuts out the frame area, so the result reflects the
        // current pan and zoom.
        return zoomImageView.getClippedBitmap();
    }

    /**
     * 设置要裁剪的图片
     */
    public void setImageBitmap(Bitmap bitmap){
         zoomImageView.setImageBitmap(bitmap);
    }
}
