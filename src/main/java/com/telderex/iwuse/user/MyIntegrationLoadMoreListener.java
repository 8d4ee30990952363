/*
 * Pull-up listener for the integration list. It shows the load-more indicator, marks the load as
 * not a refresh, moves to the next page, and asks userService for it.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MyIntegrationLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final MyIntegrationActivity activity;

    MyIntegrationLoadMoreListener(MyIntegrationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshLayout.setLoadMore(true);
        activity.refreshing = false;

        // offset only grows here, one page per load: 0, then pageSize, then 2 * pageSize.
        activity.request.offset = activity.request.offset + activity.request.pageSize;
        // The request object belongs to the activity, so the advanced offset carries over to the
        // next load.
        AppContext.getInstance().userService.getIntegrationList(activity.request);
    }
}
