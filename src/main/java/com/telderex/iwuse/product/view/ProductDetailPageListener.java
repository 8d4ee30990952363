/*
 * Forwards header visibility changes from the detail list to the fragment's headerListener, but
 * only when one is set and isUp is true, adding the fragment's getPageIndex to each call.
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class ProductDetailPageListener implements PullToRefreshListView.OnScrollStateListener {

    final ProductDetailFragment fragment;

    ProductDetailPageListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderStateChanged(boolean isHideHeader, boolean isUp, int headerBottom) {
        if (fragment.headerListener != null) {
            if (isUp) {
                fragment.headerListener.onHeaderChanged(isHideHeader, headerBottom, fragment.getPageIndex());
            }
        }
    }

}
