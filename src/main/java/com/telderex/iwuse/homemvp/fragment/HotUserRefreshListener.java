/*
 * Pull-to-refresh handler for HotUserFragment: it sets refreshing so onDataLoaded replaces the
 * list, resets the offset to 0 and fetches popular users again.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

//下拉刷新
class HotUserRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener{
    final HotUserFragment fragment;
    HotUserRefreshListener(HotUserFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.query.offset = 0;
        AppContext.getInstance().homemvpService.fetchPopUser(fragment.query);
        // Spinner stopped at once; onDataLoaded stops it again on a non-empty reply.
        fragment.refreshLayout.setRefreshing(false);
    }
}
