/*
 * Keeps the pager's indicator dots in step with the selected page by restyling entries of the
 * owning ProductDetailActivity's dotViews list, one dot per page.
 */
package com.telderex.iwuse.product;

import android.support.v4.view.ViewPager;

import com.telderex.iwuse.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailActivity activity;
    private int currentPosition;

    DotPageChangeListener(ProductDetailActivity productdetailactivity) {
        activity = productdetailactivity;
        // Starts at 0, so the first selection resets dot 0, matching a pager that opens on page 0.
        currentPosition = 0;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // Old dot first, then new: moving from page 0 to page 2 resets dot 0 and focuses dot 2.
        activity.dotViews.get(currentPosition).setBackgroundResource(
                R.drawable.shape_dot_normal);
        activity.dotViews.get(i).setBackgroundResource(
                R.drawable.shape_dot_focused);
        currentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
