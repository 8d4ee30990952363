/*
 * Delete-button handler for designer rows: it casts the clicked view's tag to Designer, as set by
 * the adapter, and asks the designer service to uncollect it.
 */
package com.telderex.iwuse.home.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Designer;

class DesignerClickListener implements View.OnClickListener {
	DesignerClickListener(InspirationLookAllAdapter adapter) {
		this.adapter = adapter;
	}

	InspirationLookAllAdapter adapter;

	@Override
	public void onClick(View v) {
		Designer designer = (Designer) v.getTag();
		AppContext.getInstance().designerService.uncollectDesigner(designer);
	}
}
