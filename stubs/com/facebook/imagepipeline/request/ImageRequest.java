// Stand-in for Fresco's ImageRequest (com.facebook.imagepipeline.request.ImageRequest): a request
// for the image at one URI.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {

    private final Uri sourceUri;

    private ImageRequest(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    /** Returns null for a null URI. */
    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : new ImageRequest(uri);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}
