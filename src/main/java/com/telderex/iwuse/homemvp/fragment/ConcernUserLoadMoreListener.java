/*
 * Load-more handler for ConcernUserFragment that clears the fragment's firstPage flag and asks
 * homemvpService for the next page of recommended follows through the fragment's shared
 * pageRequest.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class ConcernUserLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener{
    final ConcernUserFragment fragment;
    ConcernUserLoadMoreListener(ConcernUserFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore() {
        fragment.firstPage = false;
        // Steps forward one page; for example, offset 0 with pageSize 10 becomes 10.
        fragment.pageRequest.offset = fragment.pageRequest.offset + fragment.pageRequest.pageSize;
        AppContext.getInstance().homemvpService.fetchRecommendFollow(fragment.pageRequest);
        // The indicator is cleared as soon as the request is sent.
        fragment.refreshLayout.setLoadMore(false);
    }
}
