/*
 * Delete-button handler for product rows: it reads the ProductItem from the clicked view's tag and
 * asks the shared inspiration service to remove it from the collection.
 */
package com.telderex.iwuse.home.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.product.model.ProductItem;

class ProductClickListener implements View.OnClickListener {
	ProductClickListener(InspirationLookAllAdapter adapter) {
		this.adapter = adapter;
	}

	InspirationLookAllAdapter adapter;

	@Override
	public void onClick(View v) {
		ProductItem productItem = (ProductItem) v.getTag();
		AppContext.getInstance().inspirationService.removeProductFromCollection(productItem);
	}
}
