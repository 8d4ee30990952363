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
            activity.isRefresh = false;
            // Moves forward one page without clearing results. For example, offset 20 with
            // pageSize 20 becomes 40, and the keyword is unchanged.
            activity.searchRequest.offset = activity.searchRequest.offset + activity.searchRequest.pageSize;
            AppContext.getInstance().dataManager.requestSearch(activity.searchRequest);
        }
    }
