/*
 * Click handler that closes the works detail screen's settings popup and touches no other state.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class CloseSheetListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CloseSheetListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.settingPopup.dismiss();
	}

}
