/*
 * Requests the next page of works comments on load-more. It stops the load-more indicator, sets
 * refreshing to false, moves commentQuery.pageIndex forward by pageSize and reloads through
 * homemvpService. pageIndex is an item offset, so with a pageSize of 20 it goes 0, 20, 40.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class WorksCommentLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
    final WorksCommentListAcitvity activity;

    WorksCommentLoadMoreListener(WorksCommentListAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshLayout.setLoadMore(false);
        activity.refreshing = false;
        // Advance the offset by one page
        activity.commentQuery.pageIndex = activity.commentQuery.pageIndex + activity.commentQuery.pageSize;
        AppContext.getInstance().homemvpService.reloadWorksComment(activity.commentQuery);
    }
}
