/*
 * Loads the next page of system messages. It clears refreshing and advances offset by pageSize
 * before calling the user service. For example, offset 20 with pageSize 20 becomes 40.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SystemMessageLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

	final SystemMessageListActivity activity;

	SystemMessageLoadMoreListener(SystemMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.refreshing = false;
		activity.requestParams.offset += activity.requestParams.pageSize;
		AppContext.get().userService.loadMessages(activity.requestParams);
	}
}
