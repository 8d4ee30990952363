package com.telderex.iwuse.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.telderex.iwuse.AppConfig;

import helper.PageHelper;
import imageloader.ImageLoader;

/**
 * Image helpers for screens: network images (relative server paths or full URLs) go through
 * ImageLoader, drawables are set directly.
 */
public class ImageUtils {

    private static ImageUtils instance;

    private ImageUtils(Context context) {
        Fresco.initialize(context);
    }

    public static synchronized ImageUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtils(context);
        }
        return instance;
    }

    /** Empties the image caches, in memory and on disk. */
    public void clearDiskCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
        ImagePipelineFactory.getInstance().getMainFileCache().clearAll();
        ImagePipelineFactory.getInstance().getSmallImageFileCache().clearAll();
    }

    public static void loadImage(Context context, ImageView view, String url) {
        ImageLoader.getInstance(context).displayImage(null, url, view);
    }

    /**
     * Loads the thumbnail of a server image: thumbnailLevel 1, 2 and 3 ask for the 60x60, 90x90
     * and 140x140 size (as FrescoUtils.loadThumbnail does); full URLs load unchanged.
     */
    public static void loadImage(Context context, ImageView view, String url, int thumbnailLevel) {
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = AppConfig.IMAGE_URL_BASE + url;
            if (thumbnailLevel == 1) {
                url += "60x60";
            } else if (thumbnailLevel == 2) {
                url += "90x90";
            } else if (thumbnailLevel == 3) {
                url += "140x140";
            }
        }
        loadImage(context, view, url);
    }

    public static void display(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static PageHelper getPageHelper(Context context) {
        return new PageHelper(context);
    }

    public static PageHelper createPageHelper(Context context) {
        return new PageHelper(context);
    }

    /**
     * The file path a picked image's Uri stands for: a file Uri gives its path, a content Uri is
     * looked up in the media store (null when it has no single row). Throws
     * IllegalArgumentException when the query gives no result at all.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            throw new IllegalArgumentException("Query on " + uri + " returns null result.");
        }
        try {
            if (cursor.getCount() != 1 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }
}
