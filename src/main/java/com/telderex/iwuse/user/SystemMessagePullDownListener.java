/*
 * Pull-to-refresh handler for system messages. It sets refreshing and resets offset to 0, so the
 * user service reloads the first page.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SystemMessagePullDownListener extends SuperSwipeRefreshLayout.OnRefreshListener {

	final SystemMessageListActivity activity;

	SystemMessagePullDownListener(SystemMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.requestParams.offset = 0;
		AppContext.get().userService.loadMessages(activity.requestParams);
	}
}
