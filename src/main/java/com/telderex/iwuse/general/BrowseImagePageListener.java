/*
 * Page-change listener the browser attaches to its pager. All three callbacks are empty, so
 * changing pages triggers no action and currentIndex keeps its starting value.
 */
package com.telderex.iwuse.general;

import android.support.v4.view.ViewPager;

class BrowseImagePageListener implements ViewPager.OnPageChangeListener {
    
    final BrowseImageActivity activity;
    
    BrowseImagePageListener(BrowseImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }
    
    @Override
    public void onPageSelected(int arg0) {
        
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

}
