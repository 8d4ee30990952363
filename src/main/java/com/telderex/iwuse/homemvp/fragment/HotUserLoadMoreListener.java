/*
 * Load-more handler for HotUserFragment: it clears refreshing so the reply is appended, moves
 * query.offset one page forward and fetches popular users.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

//上拉加载更多
class HotUserLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener{
    final HotUserFragment fragment;
    HotUserLoadMoreListener(HotUserFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        // With pageSize 16 set in onCreateView, offsets run 0, 16, 32 and so on.
        fragment.query.offset = fragment.query.offset + fragment.query.pageSize;
        AppContext.getInstance().homemvpService.fetchPopUser(fragment.query);
        // Indicator cleared as soon as the request is sent.
        fragment.refreshLayout.setLoadMore(false);
    }
}
