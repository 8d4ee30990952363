// Stand-in for Fresco's DefaultCacheKeyFactory (com.facebook.imagepipeline.cache), only the call
// the code makes: getEncodedCacheKey(ImageRequest) gives the disk-cache key of the request's URI.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public class DefaultCacheKeyFactory {

    private static final DefaultCacheKeyFactory INSTANCE = new DefaultCacheKeyFactory();

    private DefaultCacheKeyFactory() {
    }

    public static DefaultCacheKeyFactory getInstance() {
        return INSTANCE;
    }

    /** The encoded-image cache key for the request. */
    public CacheKey getEncodedCacheKey(ImageRequest request) {
        return new CacheKey(request.getSourceUri().toString());
    }
}
