/*
 * Reloads comment messages from the first page. It sets isRefresh, resets listResult.page to 0,
 * asks the user service to load messages and then turns off the refresh spinner.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessageCommentRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {

    final MessageCommentFragment fragment;

    MessageCommentRefreshListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefresh = true;
        fragment.listResult.page = 0;
        AppContext.getInstance().userService.loadMessages(fragment.listResult);
        fragment.refreshLayout.setRefreshing(false);
    }
}
