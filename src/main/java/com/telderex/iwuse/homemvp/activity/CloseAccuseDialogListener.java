/*
 * Click handler that dismisses the works detail screen's accuse popup, the same effect as
 * CancelAccuseListener.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class CloseAccuseDialogListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CloseAccuseDialogListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.accusePopup.dismiss();
	}

}
