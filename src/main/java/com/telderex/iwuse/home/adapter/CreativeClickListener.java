/*
 * Delete-button handler for creative rows: it reads the Creative stored in the clicked view's tag
 * and asks the shared creative service to uncollect it.
 */
package com.telderex.iwuse.home.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Creative;

class CreativeClickListener implements View.OnClickListener {
	CreativeClickListener(InspirationLookAllAdapter adapter) {
		this.adapter = adapter;
	}

	InspirationLookAllAdapter adapter;

	@Override
	public void onClick(View v) {
		Creative creative = (Creative) v.getTag();
		AppContext.getInstance().creativeService.uncollectCreative(creative);
	}
}
