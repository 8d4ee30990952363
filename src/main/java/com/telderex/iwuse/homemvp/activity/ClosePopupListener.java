/*
 * Click handler that dismisses the works detail screen's settings popup and does nothing else.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class ClosePopupListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	ClosePopupListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.settingPopup.dismiss();
	}

}
