/*
 * Handles a load-more gesture on the discover grid by requesting the next page of works.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class DiscoverLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
    final DiscoverFragment fragment;

    DiscoverLoadMoreListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshLayout.setLoadMore(true);
        // Makes the next showWorks append instead of replace.
        fragment.refreshing = false;
        // Advances by one page; with pageSize 16, offset 16 becomes 32. Only the paged request is
        // sent here, not getDiscover.
        fragment.pageQuery.offset = fragment.pageQuery.offset + fragment.pageQuery.pageSize;
        AppContext.getInstance().discoverService.getDiscoverSpecial(fragment.pageQuery);
    }
}
