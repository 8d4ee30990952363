/*
 * Closes the image browser when a photo is tapped. Each page's PhotoView gets its own instance,
 * which finishes the activity reached through the adapter.
 */
package com.telderex.iwuse.general;

import android.view.View;

import com.telderex.iwuse.common.widget.browseimage.PhotoViewAttacher;

class BrowseImageTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    
    final BrowseImagePagerAdapter adapter;
    
    BrowseImageTapListener(BrowseImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onPhotoTap(View view, float x, float y) {
        // 图片点击关闭界面的处理
        adapter.activity.finish();
    }
    
}
