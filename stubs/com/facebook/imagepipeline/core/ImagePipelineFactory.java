// Stand-in for Fresco's ImagePipelineFactory (com.facebook.imagepipeline.core): holds the image
// pipeline and its two disk caches (getMainFileCache(), getSmallImageFileCache()) under the app's
// cache dir.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.FileCache;

import java.io.File;

public class ImagePipelineFactory {

    private static ImagePipelineFactory instance;

    private final FileCache mainDiskCache;
    private final FileCache smallImageDiskCache;
    private final ImagePipeline imagePipeline;

    private ImagePipelineFactory(Context context) {
        File cacheDir = context.getCacheDir();
        mainDiskCache = new FileCache(new File(cacheDir, "image_cache"), 40L * 1024 * 1024);
        smallImageDiskCache = new FileCache(new File(cacheDir, "image_small_cache"), 10L * 1024 * 1024);
        imagePipeline = new ImagePipeline(context, mainDiskCache);
    }

    /** Sets up the pipeline once; later calls keep the first one. */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ImagePipelineFactory(app != null ? app : context);
        }
    }

    /** Fresco.initialize must have run (a SimpleDraweeView also runs it). */
    public static synchronized ImagePipelineFactory getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ImagePipelineFactory was not initialized");
        }
        return instance;
    }

    /** The main disk cache, where fetched images are stored. */
    public FileCache getMainFileCache() {
        return mainDiskCache;
    }

    /** The disk cache for small images. */
    public FileCache getSmallImageFileCache() {
        return smallImageDiskCache;
    }

    public ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
