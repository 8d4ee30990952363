/*
 * Opens the search results screen for a tapped works label, passing its id under "tagsId" and its
 * name under "tagsName".
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class TagClickListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	final Works.Label			label;

	TagClickListener(WorksDetailActivity activity, Works.Label label)
	{
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, SearchResultActivity.class);
		// String concatenation sends the id as text, so 12 becomes "12" rather than a numeric
		// extra.
		intent.putExtra("tagsId", "" + label.workslabelId);
		intent.putExtra("tagsName", label.workslabelName);
		activity.startActivity(intent);
	}

}
