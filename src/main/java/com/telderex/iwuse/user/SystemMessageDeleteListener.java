/*
 * Confirm handler for deleting a system message. It shows loading, asks the user service to delete
 * the message at pendingDeletePosition by its msgId, then dismisses the dialog.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class SystemMessageDeleteListener implements DialogInterface.OnClickListener {

	final SystemMessageListActivity activity;

	SystemMessageDeleteListener(SystemMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoading();
		// pendingDeletePosition must already hold a valid index into messages, or the lookup
		// throws.
		AppContext.get().userService
				.deleteMessage(activity.messages
						.get(activity.pendingDeletePosition).msgId);
		if (dialog != null)
			dialog.dismiss();
	}
}
