/*
 * Handles load-more on the tag list by requesting the next page for the current keyword.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchTagsLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
    final SearchTagsFragment fragment;

    SearchTagsLoadMoreListener(SearchTagsFragment searchTagsFragment) {
        fragment = searchTagsFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        // With pageSize 16, offset goes 0, 16, 32 on successive calls.
        fragment.pageQuery.offset = fragment.pageQuery.offset + fragment.pageQuery.pageSize;
        AppContext.getInstance().discoverService.getSearchTags(fragment.pageQuery);
        // The indicator is cleared as soon as the request is sent, without waiting for
        // onWorksLoaded.
        fragment.refreshLayout.setLoadMore(false);
    }
}
