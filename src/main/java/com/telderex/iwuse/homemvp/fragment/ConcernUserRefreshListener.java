/*
 * Pull-to-refresh handler for ConcernUserFragment: sets firstPage, rewinds pageRequest to offset 0
 * and fetches recommended follows again.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class ConcernUserRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener{
    final ConcernUserFragment fragment;
    ConcernUserRefreshListener(ConcernUserFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.firstPage = true;
        fragment.pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchRecommendFollow(fragment.pageRequest);
        // The spinner is stopped right after the request is sent.
        fragment.refreshLayout.setRefreshing(false);
    }
}
