/*
 * Loads the next page of collected products. It clears the refreshing flag and moves the offset
 * forward by pageSize (offset 0 with pageSize 10 gives 10). It then requests the list and stops
 * the load-more indicator.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class CollectionProductLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final CollectionProductFragment fragment;

    CollectionProductLoadMoreListener(CollectionProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        fragment.productPage.offset = fragment.productPage.offset + fragment.productPage.pageSize;
        AppContext.getInstance().userService.requestList(fragment.productPage);
        fragment.refreshLayout.setLoadMore(false);
    }
}
