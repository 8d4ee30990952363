// Stand-in for Fresco's CacheKey (com.facebook.cache.common.CacheKey): the key under which an
// image's encoded bytes sit in the disk cache; it is the image's URI string.
package com.facebook.cache.common;

public class CacheKey {

    private final String key;

    public CacheKey(String key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        this.key = key;
    }

    /** The URI string this key stands for. */
    public String getUriString() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && key.equals(((CacheKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
