/*
 * Copies one comment's text to the clipboard from the comment menu, then closes the settings popup
 * and shows a confirmation toast.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class CopyCommentListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	final Comment				comment;

	CopyCommentListener(WorksDetailActivity activity, Comment comment)
	{
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		// The clipboard service is cast to the legacy android.text.ClipboardManager type, which
		// the platform clipboard class extends.
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(comment.content);
		activity.settingPopup.dismiss();
		Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
	}

}
