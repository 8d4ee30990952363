/*
 * Page change listener that WorksAdapter installs on the product pager of each header it binds,
 * holding that adapter in a final field.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final WorksAdapter adapter;

    PageChangeListener(WorksAdapter worksadapter) {
        this.adapter = worksadapter;
    }
    public void onPageScrollStateChanged(int state) {
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    public void onPageSelected(int position) {
    }
}
