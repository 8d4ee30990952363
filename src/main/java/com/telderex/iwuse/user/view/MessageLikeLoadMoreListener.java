/*
 * Load-more handler for the like list: it flags the result as an append, advances the offset and
 * requests the next batch of like messages.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessageLikeLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final MessageLikeFragment fragment;

    MessageLikeLoadMoreListener(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isRefresh = false;
        // page grows by pageSize, acting as an item offset: pageSize 20 gives 0, 20, 40.
        fragment.listModel.page += fragment.listModel.pageSize;
        AppContext.getInstance().userService.loadLikeMessages(fragment.listModel);
        fragment.refreshLayout.setLoadMore(false);
    }
}
