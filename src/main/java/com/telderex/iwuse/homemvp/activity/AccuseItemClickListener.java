/*
 * Turns a tap on an accuse-reason row into a report on the current works. It posts the report
 * through the shared homemvp service and then closes the accuse popup.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Accuse;

class AccuseItemClickListener implements AdapterView.OnItemClickListener
{

	final WorksDetailActivity	activity;

	AccuseItemClickListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Accuse accuse = new Accuse();
		accuse.extId = activity.works.worksId;
		accuse.extType = activity.works.worksType;
		// The row position indexes this string array directly, so the list must be filled in the
		// same order as R.array.accuse_reason.
		accuse.reason = activity.getResources().getStringArray(R.array.accuse_reason)[position];
		AppContext.getInstance().homemvpService.postAccuse(accuse);
		activity.accusePopup.dismiss();
	}

}
