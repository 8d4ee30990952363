/*
 * Handles pull-to-refresh on the user list by reloading the first page of the default list or of
 * the current keyword search.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchUserRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
    final SearchUserFragment fragment;

    SearchUserRefreshListener(SearchUserFragment searchUserFragment) {
        fragment = searchUserFragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        // refreshing true with offset 0 makes the next result replace the list.
        fragment.pageQuery.offset = 0;
        if (fragment.keyword.equals("")) {
            AppContext.getInstance().discoverService.getDefaultSearchUser(fragment.pageQuery);
        } else {
            AppContext.getInstance().discoverService.getSearchUser(fragment.pageQuery);
        }
        // The indicator is switched off right after sending, not when the result arrives.
        fragment.refreshLayout.setRefreshing(false);
    }
}
