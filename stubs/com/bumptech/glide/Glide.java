// Stand-in for Glide (com.bumptech.glide.Glide), only what the code calls: b(Context) gives the
// process-wide instance and k() clears its in-memory bitmap cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class Glide {

    private static Glide instance;

    /** Decoded bitmaps kept in memory, sized by their byte count (1/8 of the heap). */
    private final LruCache<String, Bitmap> memoryCache;

    private Glide(Context context) {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** The single instance for this process. */
    public static synchronized Glide b(Context context) {
        if (instance == null) {
            instance = new Glide(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Clears the memory cache; must run on the main thread. */
    public void k() {
        memoryCache.evictAll();
    }
}
