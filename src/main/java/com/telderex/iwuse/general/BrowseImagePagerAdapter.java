/*
 * Supplies the browser's pages, one per entry in the activity's imageList. Each page is a new
 * PhotoView with tap and long-press listeners; a tap closes the browser and a long press offers
 * saving. The view object itself serves as the page key, which is why isViewFromObject compares by
 * identity.
 */
package com.telderex.iwuse.general;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.iwuse.common.widget.browseimage.PhotoView;

class BrowseImagePagerAdapter extends PagerAdapter {

    final BrowseImageActivity activity;

    BrowseImagePagerAdapter(BrowseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        PhotoView photoView = new PhotoView(activity);
        photoView.setOnPhotoTapListener(new BrowseImageTapListener(this));
        photoView.setOnLongClickListener(new BrowseImageLongClickListener(
                        this));
        view.addView(photoView);
        // The built URL is also stored as the view's tag, because the save listener later reads
        // the tag to find the image in the cache.
        final String mImageUrl = activity.buildImageUrl(activity.imageList.get(position));
        photoView.setTag(mImageUrl);
        photoView.setImageUrl(mImageUrl);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                    Object object) {
        // Views are removed rather than reused, so instantiateItem creates a fresh PhotoView each
        // time a page comes back into range.
        container.removeView((View) object);
    }

}
