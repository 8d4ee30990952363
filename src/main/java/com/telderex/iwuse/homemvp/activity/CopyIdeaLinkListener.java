/*
 * Copies the idea's share link to the clipboard, closes the idea detail settings popup and
 * confirms with a toast. It mirrors CopyShareLinkListener for IdeaDetailActivity.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyIdeaLinkListener implements View.OnClickListener
{

	final IdeaDetailActivity	activity;

	CopyIdeaLinkListener(IdeaDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(activity.work.shareLink);
		activity.settingPopup.dismiss();
		Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
	}

}
