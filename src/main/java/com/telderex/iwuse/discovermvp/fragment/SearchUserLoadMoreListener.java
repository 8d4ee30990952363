/*
 * Handles load-more on the user list by requesting the next page from whichever source the current
 * keyword selects.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchUserLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
    final SearchUserFragment fragment;

    SearchUserLoadMoreListener(SearchUserFragment searchUserFragment) {
        fragment = searchUserFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        // With pageSize 16, offset 0 becomes 16, then 32.
        fragment.pageQuery.offset = fragment.pageQuery.offset + fragment.pageQuery.pageSize;
        // An empty keyword pages through the default list; any other keyword pages through the
        // keyword search, matching what onProductsLoaded last started.
        if (fragment.keyword.equals("")) {
            AppContext.getInstance().discoverService.getDefaultSearchUser(fragment.pageQuery);
        } else {
            AppContext.getInstance().discoverService.getSearchUser(fragment.pageQuery);
        }
        // The indicator is cleared right after sending.
        fragment.refreshLayout.setLoadMore(false);
    }
}
