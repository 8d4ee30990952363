/*
 * Pull-down listener for the message list. It sets the refreshing flag, rewinds the request to
 * offset 0, and asks userService for the first page again. The load-more listener advances this
 * same request object.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

/**
 * 重载刷新监听器
 */
class MessageRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {

    final MessageListActivity activity;

    MessageRefreshListener(MessageListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshing = true;
        activity.request.offset = 0;
        AppContext.getInstance().userService.getMessageList(activity.request);
    }
}
