/*
 * One-shot layout hook for SpecialListFragment: on the first global layout it removes itself, then
 * switches the refresh layout's refreshing state on and straight back off.
 */
package com.telderex.iwuse.product.view;

import android.view.ViewTreeObserver;

class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SpecialListFragment fragment;
	ListLayoutListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onGlobalLayout() {
		// Removed before acting, so later layout passes never toggle refreshing again.
		fragment.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.refreshLayout.setRefreshing(true);
		fragment.refreshLayout.setRefreshing(false);
	}
}
