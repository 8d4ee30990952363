/*
 * Opens a related works by sending its worksId to WorksDetailActivity. The position indexes
 * worksList directly, so the list must match the adapter's rows.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RelatedWorksItemClickListener implements AdapterView.OnItemClickListener
{

	final WorksDetailActivity	activity;

	RelatedWorksItemClickListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity, WorksDetailActivity.class);
		// Opens another instance of this same detail screen.
		intent.putExtra("worksId", activity.worksList.get(position).worksId);
		activity.startActivity(intent);
	}

}
