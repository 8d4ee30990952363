/*
 * Restarts the search from its first page on pull-to-refresh, using the activity's shared query
 * and item list.
 */
package com.telderex.iwuse.product;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {

        final SearchProductResultActivity activity;

        SearchRefreshListener(SearchProductResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Sets the refreshing flag, resets the offset and empties the item list before
            // re-requesting, so old rows are gone before the first page arrives.
            activity.refreshing = true;
            activity.query.offset = 0;
            activity.items.removeAll(activity.items);
            AppContext.getInstance().productService.loadProductList(activity.query);
        }
    }
