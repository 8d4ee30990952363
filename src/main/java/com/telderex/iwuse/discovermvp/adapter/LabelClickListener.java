/*
 * Opens SearchResultActivity for one label, passing its id and name plus the owning adapter's
 * isShare flag, and starts it from the adapter's context.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class LabelClickListener implements View.OnClickListener{

	final LabelAdapter adapter;
	final Works.Label label;
	LabelClickListener(LabelAdapter labelAdapter, Works.Label label) {
		this.adapter = labelAdapter;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SearchResultActivity.class);
		intent.putExtra("tagsId", label.workslabelId);
		intent.putExtra("tagsName", label.workslabelName);
		// Read at click time, so it carries whatever the adapter's isShare holds then.
		intent.putExtra("isShare", adapter.isShare);
		adapter.context.startActivity(intent);
	}

}
