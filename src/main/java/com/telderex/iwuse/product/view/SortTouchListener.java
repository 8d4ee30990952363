/*
 * Closes the sort picker through onBackPressed on any touch of its root view.
 */
package com.telderex.iwuse.product.view;

import android.view.MotionEvent;
import android.view.View;

class SortTouchListener implements View.OnTouchListener {
	final ProductSortFragment fragment;
	SortTouchListener(ProductSortFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.onBackPressed();
		// Returning true consumes the touch.
		return true;
	}
}
