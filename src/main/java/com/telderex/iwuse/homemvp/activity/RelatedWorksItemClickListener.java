package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.homemvp.model.Works;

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
		// Opens another instance of this same detail screen. The cast requires worksList to hold
		// only Works.
		intent.putExtra("worksId", ((Works) activity.worksList.get(position)).worksId);
		activity.startActivity(intent);
	}

}
