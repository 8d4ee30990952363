/*
 * Click handler that closes the works detail screen's accuse popup without posting any report.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class CancelAccuseListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CancelAccuseListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.accusePopup.dismiss();
	}

}
