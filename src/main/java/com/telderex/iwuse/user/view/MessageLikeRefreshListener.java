/*
 * Pull-to-refresh handler for the like list: it flags the result as a replacement, resets the
 * offset to the first item and reloads.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessageLikeRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {

    final MessageLikeFragment fragment;

    MessageLikeRefreshListener(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefresh = true;
        fragment.listModel.page = 0;
        AppContext.getInstance().userService.loadLikeMessages(fragment.listModel);
        // The spinner is hidden once the request is issued, not when data arrives.
        fragment.refreshLayout.setRefreshing(false);
    }
}
