/*
 * Handles pull-to-refresh on the discover grid by restarting paging and re-requesting both
 * discover feeds.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class DiscoverRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
    final DiscoverFragment fragment;

    DiscoverRefreshListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.setRefreshing(true);
        // With refreshing true and offset 0, the next showWorks clears the list and keeps the
        // pinned work at the top.
        fragment.refreshing = true;
        fragment.pageQuery.offset = 0;
        AppContext.getInstance().discoverService.getDiscover();
        AppContext.getInstance().discoverService.getDiscoverSpecial(fragment.pageQuery);
    }
}
