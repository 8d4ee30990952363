package com.telderex.iwuse.product.view;

import android.widget.AbsListView;

/**
 * Forwards the sale record list's scrolling, tagged with this page's index, to the host that
 * moves the product header.
 */
class SaleRecordScrollListener implements AbsListView.OnScrollListener {
    final ProductSaleRecordFragment fragment;

    SaleRecordScrollListener(ProductSaleRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount, fragment.getPageIndex());
        }
    }
}
