/*
 * Fetches the next page of results when the list reaches its end, by advancing the offset in the
 * searchParams shared with SearchResultActivity.
 */
package com.telderex.iwuse.discovermvp.activity;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
    final SearchResultActivity activity;

    SearchLoadMoreListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshLayout.setLoadingMore(false);
        activity.isRefreshing = false;
        // isRefreshing set to false makes onSearchResultsLoaded append rather than replace; with
        // pageSize 16 the offset goes 0, 16, 32.
        activity.searchParams.offset = activity.searchParams.offset + activity.searchParams.pageSize;
        AppContext.getInstance().discoverService.getSearchResult(activity.searchParams);
    }
}
