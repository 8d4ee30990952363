/*
 * Requests the next sale-flow page using the fragment's query as it stands; the offset is advanced
 * only by the reply handler.
 */
package com.telderex.iwuse.product.view;

class SaleRecordLoadTask implements Runnable {
	final ProductSaleRecordFragment fragment;
	SaleRecordLoadTask(ProductSaleRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requester.loadSaleFlowList(fragment.query);
	}
}
