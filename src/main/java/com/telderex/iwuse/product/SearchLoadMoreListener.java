/*
 * Loads the next page of search results when the swipe layout asks for more, reusing the
 * activity's shared query object for the request.
 */
package com.telderex.iwuse.product;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class SearchLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

        final SearchProductResultActivity activity;

        SearchLoadMoreListener(SearchProductResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore() {
            // Clears the flag that the refresh paths set, then steps the offset by one page, for
            // example from 0 to 20 when pageSize is 20.
            activity.refreshing = false;
            activity.query.offset = activity.query.offset + activity.query.pageSize;
            AppContext.getInstance().productService.loadProductList(activity.query);
        }
    }
