/*
 * Closes the big-image viewer on any tap on its image: the x and y of the tap are ignored, and the
 * pager adapter's activity is finished.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

import com.telderex.iwuse.common.widget.browseimage.PhotoViewAttacher;

class IdeaDetailImageTapListener implements PhotoViewAttacher.OnImageTapListener {
    final BigImagePagerAdapter adapter;

    IdeaDetailImageTapListener(BigImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
