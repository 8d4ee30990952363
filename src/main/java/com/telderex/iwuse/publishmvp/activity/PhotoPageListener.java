/*
 * Keeps the photo screen's currentPosition field in step with whichever ViewPager page is
 * selected; scroll and scroll-state callbacks do nothing.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.support.v4.view.ViewPager;

class PhotoPageListener implements ViewPager.OnPageChangeListener {
    final PhotoActivity photoActivity;

    PhotoPageListener(PhotoActivity photoactivity) {
        photoActivity = photoactivity;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        photoActivity.currentPosition = i;
    }
}
