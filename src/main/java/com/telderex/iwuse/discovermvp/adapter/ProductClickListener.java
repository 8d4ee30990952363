/*
 * Opens SearchProductResultActivity from the pager adapter's context, with the product's
 * category1Name as the HotSearchKeyword extra. ProductPagerAdapter attaches one per bound page.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductItem;

class ProductClickListener implements View.OnClickListener{

	final ProductPagerAdapter adapter;
	final ProductItem product;
	/**
	 * Both references are captured per bind, so a recycled page opens the product it was last
	 * bound to.
	 */
	ProductClickListener(ProductPagerAdapter productPagerAdapter, ProductItem productItem) {
		this.adapter = productPagerAdapter;
		this.product = productItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SearchProductResultActivity.class);
		intent.putExtra("HotSearchKeyword", product.category1Name);
		adapter.context.startActivity(intent);
	}

}
