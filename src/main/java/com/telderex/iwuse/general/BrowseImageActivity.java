/*
 * Full-screen image browser. onCreate reads a start page and a list of image paths or URLs, then
 * attaches a pager adapter that builds one zoomable view per entry. The adapter and its listeners
 * reach back into this activity for imageList and buildImageUrl, so imageList must be filled
 * before the adapter is set. The static helpers look up a URI in Fresco's main and small-image
 * disk caches by its encoded cache key. Together with getImagePath, they back the save-picture
 * flow started from a long press.
 */
package com.telderex.iwuse.general;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.browseimage.HackyViewPager;
import com.telderex.iwuse.AppConfig;
import inject.ViewInjector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class BrowseImageActivity extends BaseActivity {

    @ViewInject(R.id.vp_image)
    private HackyViewPager viewPager;

    /**当前选中的页数*/
    private int currentIndex = 0;

    /**手机屏幕的宽度*/
    private int screenWidth = 0;

    /**图片URL的集合*/
    ArrayList<String> imageList = null;

    private HashSet<String> imageSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_browse_image);
        ViewInjector.inject(this);

        // Display.getWidth gives the width in pixels. buildImageUrl uses it to pick the size
        // suffix it appends.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = mDisplay.getWidth();

        final Intent intent = getIntent();
        // The start page arrives as a string extra named "type". A non-numeric value makes
        // parseInt throw, and a missing or empty one leaves page 0.
        if (intent.getStringExtra("type") != null
                        && !"".equals(intent.getStringExtra("type"))) {
            currentIndex = Integer.parseInt(intent.getStringExtra("type"));
        }
        // An explicit "ImageList" extra wins; otherwise the list shared through AppContext is
        // shown.
        if (intent.hasExtra("ImageList")) {
            imageList = intent.getStringArrayListExtra("ImageList");
        } else {
            imageList = AppContext.getInstance().browseImages;
        }

        // Converts a 15dp gap into pixels, for example density 2.0 gives a 30 px margin between
        // pages.
        float mDensity = getResources().getDisplayMetrics().density;
        int mPageMargin = (int) (mDensity * 15);

        viewPager.setPageMargin(mPageMargin);
        // The adapter is set before setCurrentItem, since the pager needs an adapter with enough
        // pages to move to the start index.
        viewPager.setAdapter(new BrowseImagePagerAdapter(this));
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new BrowseImagePageListener(this));

    }

    /**
     * Returns true if the encoded cache key of the URI is present in either Fresco disk cache. A
     * null URI returns false.
     */
    public static boolean isImageCached(final Uri imageUri) {
        if (imageUri != null) {
            CacheKey mCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
                            ImageRequest.fromUri(imageUri));
            if (com.facebook.imagepipeline.core.ImagePipelineFactory
                            .getInstance().getMainFileCache()
                            .hasKey(mCacheKey)
                            || com.facebook.imagepipeline.core.ImagePipelineFactory
                                            .getInstance()
                                            .getSmallImageFileCache().hasKey(mCacheKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the main disk cache first and then the small-image cache, and decodes the first hit
     * into a Bitmap. It returns null for a null URI, a cache miss, an IOException, or data that
     * BitmapFactory cannot decode.
     */
    public static Bitmap loadCachedBitmap(final Uri imageUri){
        try {
            if (imageUri != null) {
                CacheKey mCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
                                ImageRequest.fromUri(imageUri));
                if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance()
                                .getMainFileCache()
                                .hasKey(mCacheKey)) {
                    FileBinaryResource mResource = (FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory
                                    .getInstance().getMainFileCache()
                                    .getResource(mCacheKey);
    
                    // The stream is closed in finally, so it is released even when decoding fails.
                    InputStream mStream = mResource.openStream();
                    try {
                        return BitmapFactory.decodeStream(mStream);
                    } finally {
                        mStream.close();
                    }
                }
                if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance()
                                .getSmallImageFileCache()
                                .hasKey(mCacheKey)) {
                    FileBinaryResource mResource = (FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory
                                    .getInstance().getSmallImageFileCache()
                                    .getResource(mCacheKey);
    
                    InputStream mStream = mResource.openStream();
                    try {
                        return BitmapFactory.decodeStream(mStream);
                    } finally {
                        mStream.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries the content resolver for a media URI and returns its DATA column, the file path. It
     * returns null for a null URI or when the query matches anything other than exactly one row.
     */
    final String getImagePath(Context context, Uri contentUri) {
        String path = null;
        
        // uri valid check
        if (contentUri == null) {
            return path;
        }

        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);

        try {
            // A null cursor is treated as an error and thrown rather than returned as null; the
            // finally block still runs.
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
            } 
            if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
                return path;
            }
            // getColumnIndexOrThrow throws if the provider has no DATA column, instead of
            // returning -1.
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            return path;
        } finally {
            if (cursor != null) {
                cursor.close();
            } 
        }
        
    }

    /**
     * 图片url的拼接
     */
    String buildImageUrl(String imageUrl) {
        StringBuilder ret = new StringBuilder();

        // Relative paths are prefixed with the image base URL, while absolute http and https URLs
        // are kept unchanged. imageUrl must not be null.
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            ret.append(AppConfig.IMAGE_URL_BASE).append(imageUrl);
        } else {
            ret.append(imageUrl);
        }

        // Appends a size suffix chosen from the screen width. For example, a width of 720 falls in
        // the 361–1240 band and gets "540x0", and a width of 1440 gets "720x0".
        if (screenWidth <= 360) {
            ret.append("360x0");
        } else if (screenWidth > 360 && screenWidth <= 1240) {
            ret.append("540x0");
        } else if (screenWidth > 1240) {
            ret.append("720x0");
        }
        return ret.toString();
    }

    @Override
    public void initData() {

    }

}
