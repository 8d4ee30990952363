/*
 * Pull-to-refresh callbacks for ProductDetailFragment. Both methods return without any action, so
 * refresh and load-more gestures on the detail list start no reload.
 */
package com.telderex.iwuse.product.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class ProductDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ProductDetailFragment fragment;

    ProductDetailRefreshListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
    }
}
