// Stand-in for Fresco's ImagePipeline (com.facebook.imagepipeline.core): fetches an image URI on a
// background thread (http/https through the disk cache, file, content, asset), decodes it no larger
// than the screen, keeps decoded bitmaps in a memory cache and hands them over on the main thread.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImagePipeline {

    private static final String TAG = "ImagePipeline";

    /** Receives the decoded image, or null on failure, on the main thread. */
    public interface Callback {
        void onResult(Uri uri, Bitmap bitmap);
    }

    private final Context context;
    private final FileCache diskCache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-fetch-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    ImagePipeline(Context context, FileCache diskCache) {
        this.context = context;
        this.diskCache = diskCache;
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** The decoded image in memory for this URI, or null. */
    public Bitmap getCachedBitmap(Uri uri) {
        return memoryCache.get(uri.toString());
    }

    /** Drops the decoded images held in memory. */
    public void clearMemoryCaches() {
        memoryCache.evictAll();
    }

    /** Starts fetching and decoding the URI; the callback runs on the main thread. */
    public void fetchDecodedImage(final Uri uri, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load(uri);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot load " + uri + ": " + e);
                }
                if (bitmap != null) {
                    memoryCache.put(uri.toString(), bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(uri, result);
                    }
                });
            }
        });
    }

    private Bitmap load(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            CacheKey key = new CacheKey(uri.toString());
            FileBinaryResource resource = diskCache.getResource(key);
            if (resource == null) {
                resource = download(uri, key);
            }
            return decodeFile(resource.getFile());
        }
        if (scheme.equals("file") || scheme.isEmpty()) {
            String path = uri.getPath();
            return path == null ? null : decodeFile(new File(path));
        }
        if (scheme.equals("content") || scheme.equals("asset")) {
            return decodeStreams(uri);
        }
        throw new IOException("unsupported scheme: " + uri);
    }

    private FileBinaryResource download(Uri uri, CacheKey key) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            try {
                return diskCache.insert(key, in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private Bitmap decodeFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private Bitmap decodeStreams(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = open(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        in = open(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("asset".equalsIgnoreCase(uri.getScheme())) {
            String path = uri.getPath();
            return context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    /** The power of two that brings the image within the screen's size. */
    private int sampleSize(int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(1, metrics.widthPixels);
        int maxHeight = Math.max(1, metrics.heightPixels);
        int sample = 1;
        while (width / (sample * 2) >= maxWidth || height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
