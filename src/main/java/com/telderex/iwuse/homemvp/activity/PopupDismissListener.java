/*
 * When the popup closes, resets comment-entry state: it clears the submitting flag and leaves
 * reply mode, so the next comment is top-level.
 */
package com.telderex.iwuse.homemvp.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{

	final WorksDetailActivity	activity;

	PopupDismissListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		activity.submitting = false;
		activity.replyIndex = -1;
		activity.replyTarget = "";
	}

}
