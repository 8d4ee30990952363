/*
 * Pull-up listener for the message list. It marks the load as not a refresh, moves the shared
 * request forward by one page, and asks userService for that page.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

/**
 * 上拉加载更多
 */
class MessageLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final MessageListActivity activity;

    MessageLoadMoreListener(MessageListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshing = false;
        // 加载更多
        activity.request.offset = activity.request.offset + activity.request.pageSize;
        AppContext.getInstance().userService.getMessageList(activity.request);
    }
}
