/*
 * Load-more listener for the special-products list: it clears the activity's refreshing flag,
 * advances the shared query by one page and asks productService for that page.
 */
package com.telderex.iwuse.product;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class ProductSpecialLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {
    final ProductSpecialDetailActivity activity;

    ProductSpecialLoadMoreListener(ProductSpecialDetailActivity productspecialdetailactivity) {
        super();
        activity = productspecialdetailactivity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshing = false;
        // With offset 0 and pageSize 20, the next request starts at 20.
        activity.query.offset = activity.query.offset + activity.query.pageSize;
        AppContext.getInstance().productService.loadSpecialProducts(activity.query);
    }
}
