/*
 * Maps pull gestures on the sale record list to the fragment's loaders. reportTotal is set just
 * before each call: true before scheduleLoad on refresh, false before scheduleLoadMore on load
 * more.
 */
package com.telderex.iwuse.product.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class ProductSaleRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ProductSaleRecordFragment fragment;

    ProductSaleRecordRefreshListener(ProductSaleRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reportTotal = true;
        fragment.scheduleLoad();
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
        fragment.reportTotal = false;
        fragment.scheduleLoadMore();
    }

}
