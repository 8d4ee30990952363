/*
 * Forwards idle scroll states of the sale-record list to the fragment's scroll tab holder, passing
 * the change flag, the item count and fragment.getScrollY().
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class SaleRecordLoadMoreListener implements PullToRefreshListView.OnScrollStateListener {
	final ProductSaleRecordFragment fragment;
	SaleRecordLoadMoreListener(ProductSaleRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(boolean changed, boolean scrollIdle, int totalItemCount) {
		// Without a holder attached there is nothing to notify.
		if (fragment.scrollTabHolder == null)
			return;

		if (scrollIdle) {
			fragment.scrollTabHolder.onHeaderOffsetChanged(changed, totalItemCount, fragment.getScrollY());
		}
	}
}
