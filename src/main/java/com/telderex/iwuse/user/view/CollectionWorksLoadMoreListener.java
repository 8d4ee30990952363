/*
 * Loads the next page of collected works. It clears the refreshing flag and advances the offset by
 * pageSize (offset 20 with pageSize 10 becomes 30). It then requests the list and stops the
 * load-more indicator.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class CollectionWorksLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final CollectionWorksFragment fragment;

    CollectionWorksLoadMoreListener(CollectionWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        fragment.worksPage.offset = fragment.worksPage.offset + fragment.worksPage.pageSize;
        AppContext.getInstance().userService.requestList(fragment.worksPage);
        fragment.refreshLayout.setLoadMore(false);
    }
}
