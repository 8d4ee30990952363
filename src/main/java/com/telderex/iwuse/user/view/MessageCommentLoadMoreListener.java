/*
 * Load-more handler for the comment list: it flags the coming result as an append rather than a
 * refresh, advances the offset and requests the next batch.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessageCommentLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final MessageCommentFragment fragment;

    MessageCommentLoadMoreListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isRefresh = false;
        // page moves by pageSize, so it acts as an item offset: with pageSize 20 the requests use
        // 0, 20, 40.
        fragment.listResult.page += fragment.listResult.pageSize;
        AppContext.getInstance().userService.loadMessages(fragment.listResult);
        // The spinner is cleared as soon as the request is issued, not when data arrives.
        fragment.refreshLayout.setLoadMore(false);
    }
}
