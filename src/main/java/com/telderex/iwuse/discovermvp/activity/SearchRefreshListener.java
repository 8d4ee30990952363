/*
 * On pull-to-refresh, resets the result screen's paging and requests both the works search and the
 * product search again with the same parameters.
 */
package com.telderex.iwuse.discovermvp.activity;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
    final SearchResultActivity activity;

    SearchRefreshListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        // isRefreshing set to true makes the next result replace the list, and offset 0 restarts
        // from the first page.
        activity.isRefreshing = true;
        activity.searchParams.offset = 0;
        AppContext.getInstance().discoverService.getSearchResult(activity.searchParams);
        AppContext.getInstance().discoverService.getSearchProduct(activity.searchParams);
    }
}
