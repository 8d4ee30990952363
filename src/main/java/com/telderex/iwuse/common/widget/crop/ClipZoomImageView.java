/*
 * An ImageView that pans and zooms its image with one matrix so the user can frame a crop region,
 * then renders the framed area to a bitmap. On the first global layout with a drawable, it centres
 * the image and picks a scale so the image fills the square crop area; that scale becomes the
 * minimum, and the double-tap and maximum scales are derived from it. Touches go to a double-tap
 * detector first, then to pinch scaling and single- or multi-finger drags. Every change is
 * followed by translateToBounds so no gap opens inside the crop area. Double taps animate the
 * scale through AutoScaleRunnable.
 */
package com.telderex.iwuse.common.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {




    private final static String TAG = ClipZoomImageView.class.getSimpleName();
    /**
     * Replaced on first layout by the scale that makes the image fill the crop area; pinches and
     * double taps never scale below it.
     */
    float minScale = 1.0f;
    /**
     * 允许图片放大的最大倍数
     */
    public static float MAX_SCALE = 4.0f;

    /**
     * 双击的时候图片放大的倍数
     */
    static float MID_SCALE = 2.0f;

    /**
     * Set while an AutoScaleRunnable is running so further double taps are ignored until it
     * finishes.
     */
    boolean isAnimating;

    /**
     * 上一次的触控点数
     */
    private int lastPointerCount;
    private float lastX;
    private float lastY;
    /**
     * 是否处于图片拖拽状态
     */
    private boolean isDragging;
    /**
     * 判定为拖拽的最小移动距离
     */
    private int touchSlop;

    /**
     * Scratch array reused by getScale to avoid allocating on each call.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;
    private final Matrix baseMatrix = new Matrix();

    private GestureDetector gestureDetector;
    /**
     * Stays true until the first layout that has a drawable, so the centring and fit scale run
     * only once per view.
     */
    private boolean isInitialized = true;

    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding;

    /**
     * 垂直方向与View的边距
     */
    private int verticalPadding;

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new ZoomDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * Applies the pinch factor only when it moves the scale toward a bound that has not yet been
     * reached, and clamps the product to [minScale, MAX_SCALE].
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null)
            return true;

        //缩放的范围控制
        if ((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            //最小值判断
            if (scaleFactor * scale < minScale)
                scaleFactor = minScale / scale;
            //最大值判断
            if (scaleFactor * scale > MAX_SCALE)
                scaleFactor = MAX_SCALE / scale;
            // Example: scale 3, MAX_SCALE 4 and factor 1.5 would give 4.5, so the factor becomes 4
            // / 3 and the result is exactly 4.
            baseMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            translateToBounds();
            setImageMatrix(baseMatrix);
        }
        return true;
    }

    /**
     * Maps the drawable's intrinsic bounds through the current matrix to get the image's on-screen
     * rectangle; with no drawable an empty rectangle is returned.
     */
    private RectF getDisplayRect() {
        Matrix localMatrix = baseMatrix;
        RectF rectF = new RectF();
        Drawable localDrawable = getDrawable();
        if (localDrawable != null) {
            rectF.set(0.0F, 0.0F, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
            localMatrix.mapRect(rectF);
        }
        return rectF;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Drags use the centroid of all pointers, so one-finger and multi-finger moves pan the same
     * way.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            //得到触控点数
            int pointerCount = event.getPointerCount();
            float x = 0;
            float y = 0;

            // A consumed gesture, such as a double tap, ends handling here, so neither the scale
            // detector nor the drag code sees that event.
            if (gestureDetector.onTouchEvent(event))
                return true;
            scaleDetector.onTouchEvent(event);

            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;

            // When a finger is added or lifted the centroid jumps, so the drag baseline is reset
            // and the slop check starts again instead of the jump being taken as movement.
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                lastX = x;
                lastY = y;
            }

            lastPointerCount = pointerCount;

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //计算x，y轴的偏移量

                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (!isDragging)
                        isDragging = exceedsTouchSlop(dx, dy);
                    if (isDragging && getDrawable() != null) {
                        //得到当前aRect的上下左右坐标
                        RectF aRect = getDisplayRect();
                        //轴向位移默认是false
                        boolean isHorizontalEdge = false;
                        boolean isVerticalEdge = false;
                        //判断宽度大于控件的宽度 进行轴相位移
                        if (aRect.width() > (getWidth() - horizontalPadding - horizontalPadding)) {
                            // Horizontal panning is allowed only when the image is wider than the
                            // crop area, which is the view width minus both paddings.
                            isHorizontalEdge = true;
                        }
                        //判断高度大于控件的高度 进行轴相位移
                        if (aRect.height() > (getHeight() - verticalPadding - verticalPadding)) {
                            isVerticalEdge = true;
                        }
                        // An axis where the image fits inside the crop area gets no movement, so
                        // small images stay put on that axis.
                        if (!isHorizontalEdge) {
                            dx = 0;
                        }
                        if (!isVerticalEdge) {
                            dy = 0;
                        }
                        baseMatrix.postTranslate(dx, dy);
                        // Corrects the move so the image edges do not pull back inside the crop
                        // frame.
                        translateToBounds();
                        setImageMatrix(baseMatrix);
                    }
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting the count makes the next touch start a new baseline even if it
                    // uses the same number of fingers.
                    lastPointerCount = 0;
                    break;
            }
        } catch (IllegalArgumentException e) {
        }
        // An IllegalArgumentException from the detectors or pointer reads is caught, and the event
        // is still reported as handled.
        return true;
    }


    /**
     * 获得当前的缩放比例
     */
    public final float getScale() {
        // Reads only the x scale; the matrix here gets only uniform scales and translations, so x
        // and y scale stay equal.
        baseMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Runs on every layout pass but does its work once, on the first pass that has a drawable.
     */
    @Override
    public void onGlobalLayout() {

        if (isInitialized) {
            Drawable d = this.getDrawable();
            if (d != null) {
                //设定垂直方向的padding值：
                verticalPadding = (getHeight() - (getWidth() - horizontalPadding * 2)) / 2;
                // verticalPadding makes the crop area a square of side width minus twice
                // horizontalPadding; for 1080 x 1920 with padding 0 it is 420.
                int width = this.getWidth();
                int height = this.getHeight();
                int dw = d.getIntrinsicWidth();
                int dh = d.getIntrinsicHeight();

                //图片缩放比例
                float scale = 1.0f;
                //图片宽度小于控件宽度，高度大于控件高度
                if (dw < this.getWidth() - horizontalPadding * 2 && dh > this.getHeight() - verticalPadding * 2)
                    //图片宽度占控件宽度的百分比
                    scale = (this.getWidth() * 1.0f - horizontalPadding * 2) / dw;
                //图片高度小于控件高度，宽度大于控件宽度
                if (dh < this.getHeight() - verticalPadding * 2 && dw > this.getWidth() - horizontalPadding * 2)
                    scale = (this.getHeight() * 1.0f - verticalPadding * 2) / dh;

                //图片的宽高都小于控件宽高
                if (dw < this.getWidth() - horizontalPadding * 2 && dh < this.getHeight() - verticalPadding * 2)
                    //找到最大比例
                    scale = Math.max((this.getWidth() * 1.0f - horizontalPadding * 2) / dw,
                            (this.getHeight() * 1.0f - verticalPadding * 2) / dh);

                // Example: a 500 x 800 image in that 1080 square is smaller on both axes, so scale
                // = max(2.16, 1.35) = 2.16, giving a middle of 4.32 and a maximum of 8.64. An
                // image larger on both axes keeps scale 1.
                minScale = scale;
                MID_SCALE = minScale * 2.0f;
                MAX_SCALE = minScale * 4.0f;

                //将图片移动至控件中心
                baseMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);
                //设定图片放大的比例，中心放大
                baseMatrix.postScale(scale, scale, this.getWidth() / 2, this.getHeight() / 2);
                // The translation centres the image at its natural size first, so the following
                // scale about the view centre keeps it centred.
                setImageMatrix(baseMatrix);

                // Cleared only here, so a view without a drawable keeps trying on later layout
                // passes.
                isInitialized = false;
            }
        }
    }


    /**
     * Draws the whole view into an ARGB_8888 bitmap, then cuts a square of side width minus twice
     * horizontalPadding, starting at (horizontalPadding, verticalPadding).
     */
    public Bitmap getClippedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas obtainCanvas = new Canvas(bitmap);
        draw(obtainCanvas);
        return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding, getWidth() - horizontalPadding * 2,
                getWidth() - horizontalPadding * 2);
    }

    /**
     * 在缩放的时候进行边界控制
     */
    private void translateToBounds() {
        // Checks each axis only when the image covers the crop span, with 0.01 px of tolerance for
        // rounding. It then shifts the image so the side with a gap meets the frame; an image
        // narrower than the frame is not moved on that axis.
        float deltaX = 0, deltaY = 0;
        RectF rect = getDisplayRect();
        int width = getWidth();
        int height = getHeight();
        //判断移动或缩放后，图片显示是否超出屏幕边界
        if (rect.width() + 0.01 >= width - horizontalPadding * 2) {
            // Example: padding 0 and width 1080 with rect.left at 30 gives deltaX = -30, moving
            // the left edge onto the frame.
            if (rect.left > horizontalPadding)
                deltaX = -rect.left + horizontalPadding;
            if (rect.right < width - horizontalPadding)
                deltaX = width - horizontalPadding - rect.right;
        }

        if (rect.height() + 0.01 >= height - verticalPadding * 2) {
            if (rect.top > verticalPadding)
                deltaY = -rect.top + verticalPadding;
            if (rect.bottom < height - verticalPadding)
                deltaY = height - verticalPadding - rect.bottom;
        }

        baseMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 判断移动距离是否达到拖拽的最小距离
     *
     * @param dx 移动的路程
     * @param dy 移动的路程
     * @return true 开始拖拽
     */
    private boolean exceedsTouchSlop(float dx, float dy) {
        // Compares the straight-line distance with the system touch slop, so a 3 px by 4 px move
        // counts as 5 px.
        return Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
    }



    public void setHorizontalPadding(int mHorizontalPadding) {
        this.horizontalPadding = mHorizontalPadding;
    }


    /**
     * Animates toward a target scale by multiplying the scale by a fixed factor every 16 ms, then
     * applies an exact final correction.
     */
    class AutoScaleRunnable implements Runnable {
        static final float SCALE_IN = 1.07f;
        static final float SCALE_OUT = 0.93f;
        private float targetScale;
        private float focusX;
        private float focusY;
        private float currentFactor;

        /**
         * The direction is fixed at construction from the current scale: 1.07 per frame to zoom
         * in, 0.93 to zoom out.
         */
        public AutoScaleRunnable(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            //判断当前状态是放大还是缩小
            if (getScale() < this.targetScale)
                currentFactor = SCALE_IN;
            else
                currentFactor = SCALE_OUT;
        }

        @Override
        public void run() {
            // Each frame is bounded by translateToBounds, so the image stays against the frame
            // while the scale changes.
            baseMatrix.postScale(currentFactor, currentFactor, focusX, focusY);
            translateToBounds();
            setImageMatrix(baseMatrix);

            float currScale = getScale();

            // Stops after the first frame that reaches or passes the target. Example: 2.16 to 4.32
            // takes 11 frames to reach about 4.55, then the final step scales by about 0.95 to
            // land on 4.32.
            if ((currentFactor > 1.0f && currScale < targetScale) ||
                    (currentFactor < 1.0f && targetScale < currScale))
                postDelayed(this, 16L);
            else {
                //将图片放大到最合适的大小
                final float deltaScale = targetScale / currScale;
                baseMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
                translateToBounds();
                setImageMatrix(baseMatrix);
                isAnimating = false;
            }
        }
    }
}
