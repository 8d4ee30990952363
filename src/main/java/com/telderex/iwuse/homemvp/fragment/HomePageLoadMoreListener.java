/*
 * Load-more handler for HomePageFragment: it shows the load-more indicator, clears firstPage and
 * fetches the next home page list through the fragment's shared pageRequest.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class HomePageLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener{
    final HomePageFragment fragment;
    HomePageLoadMoreListener(HomePageFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore() {
        fragment.refreshLayout.setLoadMore(true);
        fragment.firstPage = false;
        // Steps forward one page; for example, offset 20 with pageSize 10 becomes 30.
        fragment.pageRequest.offset = fragment.pageRequest.offset + fragment.pageRequest.pageSize;
        AppContext.getInstance().homemvpService.fetchHomePageList(fragment.pageRequest);
    }
}
