// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view.SimpleDraweeView): an ImageView
// that shows the image at a URI (http/https through the disk cache, file, content, asset, or
// res:///<drawable id>), loaded off the main thread by the image pipeline, and that can keep a
// width/height aspect ratio.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

public class SimpleDraweeView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The URI last asked for; a result for any other URI is dropped. */
    private Uri currentUri;
    private float aspectRatio = 0;

    public SimpleDraweeView(Context context) {
        super(context);
        init(null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Fresco.initialize(getContext());
        // Images are center-cropped unless the layout names another scale type.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /** Shows the image at the URI; null clears the view. */
    @Override
    public void setImageURI(Uri uri) {
        currentUri = uri;
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        if ("res".equalsIgnoreCase(uri.getScheme())) {
            setImageResource(parseResourceId(uri));
            return;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        Bitmap cached = pipeline.getCachedBitmap(uri);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        setImageDrawable(null);
        pipeline.fetchDecodedImage(uri, new ImagePipeline.Callback() {
            @Override
            public void onResult(Uri loaded, Bitmap bitmap) {
                if (bitmap != null && loaded.equals(currentUri)) {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    /** Width divided by height; the side the layout leaves open (wrap_content or 0) follows it. */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio == this.aspectRatio) {
            return;
        }
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (aspectRatio > 0 && lp != null) {
            int hPadding = getPaddingLeft() + getPaddingRight();
            int vPadding = getPaddingTop() + getPaddingBottom();
            if (isOpen(lp.height) && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) ((width - hPadding) / aspectRatio + vPadding + 0.5f);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
            } else if (isOpen(lp.width) && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) ((height - vPadding) * aspectRatio + hPadding + 0.5f);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static boolean isOpen(int layoutSize) {
        return layoutSize == 0 || layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private static int parseResourceId(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return 0;
        }
        try {
            return Integer.parseInt(path.startsWith("/") ? path.substring(1) : path);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
