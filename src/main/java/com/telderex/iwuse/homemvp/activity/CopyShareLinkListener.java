/*
 * Copies the current works' share link to the clipboard, closes the settings popup and then shows
 * a confirmation toast, in that order.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyShareLinkListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CopyShareLinkListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(activity.works.shareLink);
		activity.settingPopup.dismiss();
		Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
	}

}
