/*
 * Reloads notifications from the first page. It sets isRefresh, resets listModel.page to 0, asks
 * the user service to load notification messages and then hides the refresh spinner.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessageNotiRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {

    final MessageNotiFragment fragment;

    MessageNotiRefreshListener(MessageNotiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefresh = true;
        fragment.listModel.page = 0;
        AppContext.getInstance().userService.loadNotiMessages(fragment.listModel);
        fragment.refreshLayout.setRefreshing(false);
    }
}
