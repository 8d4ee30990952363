/*
 * Click listener that WorksAdapter sets on each header's product pager, holding that adapter in a
 * final field.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener{

	final WorksAdapter adapter;
	PagerClickListener(WorksAdapter worksAdapter) {
		this.adapter = worksAdapter;
	}

	@Override
	public void onClick(View v) {
		
	}

}
