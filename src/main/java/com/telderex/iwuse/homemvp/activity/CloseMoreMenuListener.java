/*
 * Click handler that dismisses the works detail screen's settings popup, the same action as
 * ClosePopupListener and CloseSheetListener.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class CloseMoreMenuListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CloseMoreMenuListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.settingPopup.dismiss();
	}

}
