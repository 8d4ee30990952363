package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessageNotiLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final MessageNotiFragment fragment;

    MessageNotiLoadMoreListener(MessageNotiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isRefresh = false;
        // Advances to the next page, for example page 0 with pageSize 10 becomes 10 (page is sent as the offset). The flag
        // marks the response as a page append.
        fragment.listModel.page = fragment.listModel.page + fragment.listModel.pageSize;
        AppContext.getInstance().userService.loadNotiMessages(fragment.listModel);
        // The footer stops as soon as the request is issued.
        fragment.refreshLayout.setLoadMore(false);
    }
}
