/*
 * Restarts the sale-flow list: it stops the refresh indicator, empties records, resets the offset
 * and asks for the first page.
 */
package com.telderex.iwuse.product.view;

class SaleRecordRefreshTask implements Runnable {
	final ProductSaleRecordFragment fragment;
	SaleRecordRefreshTask(ProductSaleRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.stopRefresh();
		fragment.records.removeAll(fragment.records);
		fragment.records.clear();
		// With offset 0, the reply handler's increment makes the next request start at one page
		// size.
		fragment.query.offset = 0;
		fragment.requester.loadSaleFlowList(fragment.query);

	}
}
