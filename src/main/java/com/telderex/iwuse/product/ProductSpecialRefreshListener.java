/*
 * Pull-to-refresh listener that resets the special-products list to its first page and requests it
 * again.
 */
package com.telderex.iwuse.product;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.model.ProductItem;

class ProductSpecialRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {
    final ProductSpecialDetailActivity activity;

    ProductSpecialRefreshListener(ProductSpecialDetailActivity productspecialdetailactivity) {
        super();
        activity = productspecialdetailactivity;
    }

    @Override
    public void onRefresh() {
        // Sets refreshing to true, the reverse of the load-more listener.
        activity.refreshing = true;
        activity.query.offset = 0;
        // removeAll with the list itself empties it.
        activity.items.removeAll(activity.items);
        // The header item is added before loading so it sits at index 0, built from the activity's
        // shareUrl and specialDesc.
        ProductItem item = new ProductItem();
        item.productSpecialUrl = activity.shareUrl;
        item.productSpecialDesc = activity.specialDesc;
        item.itemType = ProductItem.ITEM_TYPE_PRODUCT_SPECIAL_DETAIL_HEAD;
        activity.items.add(item);
        AppContext.getInstance().productService.loadSpecialProducts(activity.query);
    }
}
