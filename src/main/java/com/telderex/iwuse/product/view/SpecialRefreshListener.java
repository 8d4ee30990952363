/*
 * Pull-to-refresh for a special list: restarts from offset 0 and issues the same three requests as
 * setupList, ads or category specials, the special list, and the first page, while keeping
 * query.filterId as setupList left it.
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SpecialRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
	final SpecialListFragment fragment;
	SpecialRefreshListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.refreshLayout.setRefreshing(true);
		// Set before the requests go out, so the first reply clears the old specials and
		// pendingSpecials.
		fragment.firstLoad = true;
		fragment.query.offset = 0;
		if (fragment.index == 0) AppContext.getInstance().productService.loadProductSpecialAd(fragment.index);
		else AppContext.getInstance().productService.loadCategorySpecials(fragment.index, fragment.category.itemId);
		AppContext.getInstance().productService.loadSpecialList(fragment.index, fragment.category.itemId);
		AppContext.getInstance().productService.loadSpecialPage(fragment.index, fragment.query);
	}
}
