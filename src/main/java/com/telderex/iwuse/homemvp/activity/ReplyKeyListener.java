package com.telderex.iwuse.homemvp.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Watches delete presses while replying.
 */
class ReplyKeyListener implements View.OnKeyListener
{

	final WorksDetailActivity	activity;

	ReplyKeyListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// 67 is the delete key: once the reply prefix is damaged, drop the reply state
		if (keyCode == 67 && activity.replyIndex >= 0 && activity.commentEdit.getText() != null && !activity.commentEdit.getText().toString().startsWith(activity.replyTarget))
		{
			// Clears whatever is left of the damaged prefix along with the reply state.
			activity.commentEdit.setText("");
			activity.replyIndex = -1;
			activity.replyTarget = "";
		}

		// Always returns false, so the edit text still handles the key itself.
		return false;
	}

}
