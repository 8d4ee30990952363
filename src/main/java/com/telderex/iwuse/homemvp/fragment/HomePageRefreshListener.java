/*
 * Pull-to-refresh handler for HomePageFragment: it shows the spinner, sets firstPage, resets the
 * offset and fetches the home page list again.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class HomePageRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener{
    final HomePageFragment fragment;
    HomePageRefreshListener(HomePageFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.firstPage = true;
        // Offset 0 restarts from the first page, however far load-more had gone.
        fragment.pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchHomePageList(fragment.pageRequest);
    }
}
