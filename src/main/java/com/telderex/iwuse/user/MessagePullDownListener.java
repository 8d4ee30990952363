/*
 * Pull-to-refresh handler for comment messages. It marks the load as a refresh and resets offset
 * to 0, so the user service fetches the first page again.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MessagePullDownListener extends SuperSwipeRefreshLayout.OnRefreshListener {

	final MessageCommentListAcitivity activity;

	MessagePullDownListener(MessageCommentListAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefresh = true;
		activity.requestParams.offset = 0;
		AppContext.get().userService.loadMessages(activity.requestParams);
	}

}
