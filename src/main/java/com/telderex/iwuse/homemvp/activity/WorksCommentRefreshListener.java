/*
 * Restarts the works comment list on pull-to-refresh. It hides the refresh indicator, sets
 * refreshing to true, resets commentQuery.pageIndex to offset 0 and reloads through homemvpService
 * with the same query.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class WorksCommentRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
    final WorksCommentListAcitvity activity;

    WorksCommentRefreshListener(WorksCommentListAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.refreshing = true;
        activity.commentQuery.pageIndex = 0;
        AppContext.getInstance().homemvpService.reloadWorksComment(activity.commentQuery);
    }
}
