/*
 * Load-more handler: marks the load as not first, shows the loading footer, moves query.offset
 * forward by one page size, and requests that page for the fragment's tab.
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SpecialLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
	final SpecialListFragment fragment;
	SpecialLoadMoreListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// Must be false before the reply arrives, or onPageLoaded would clear the list instead of
		// appending.
		fragment.firstLoad = false;
		fragment.refreshLayout.setLoadingMore(true);
		fragment.query.offset += fragment.query.pageSize;
		AppContext.getInstance().productService.loadSpecialPage(fragment.index, fragment.query);
	}
}
