/*
 * Handles pull-to-refresh on the tag list by re-running the current keyword search from the first
 * page.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchTagsRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
    final SearchTagsFragment fragment;

    SearchTagsRefreshListener(SearchTagsFragment searchTagsFragment) {
        fragment = searchTagsFragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.pageQuery.offset = 0;
        AppContext.getInstance().discoverService.getSearchTags(fragment.pageQuery);
        // The indicator is switched off right after sending, not left on until the result arrives.
        fragment.refreshLayout.setRefreshing(false);
    }
}
