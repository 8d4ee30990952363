package com.telderex.iwuse.common.widget.browseimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.common.utils.FrescoUtils;

/**
 * A picture loaded from a URL that can be zoomed and moved (PhotoViewAttacher). Taps are reported
 * to the tap listener; a long press goes to the view's OnLongClickListener.
 */
public class PhotoView extends SimpleDraweeView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /** Loads the picture at url (a path without a host is on the image server). */
    public void setImageUrl(String url) {
        FrescoUtils.loadImage(this, url);
    }

    public void setImagePath(String path) {
        setImageUrl(path);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }
}
