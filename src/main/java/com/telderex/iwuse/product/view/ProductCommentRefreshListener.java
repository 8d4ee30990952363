/*
 * Pull to refresh defers to fragment.postLoadComments. Load more advances commentQuery by one page
 * and reloads directly through commentService.
 */
package com.telderex.iwuse.product.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.product.ProductDetailActivity;

class ProductCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ProductCommentFragment fragment;

    ProductCommentRefreshListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.postLoadComments();
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
        // start grows on every call; for example, start 0 with pageSize 10 becomes 10 and requests
        // the second page.
        fragment.commentQuery.start = fragment.commentQuery.start + fragment.commentQuery.pageSize;
        fragment.commentQuery.extType = "PRODUCT";
        // extType and extId are set again on each call from the hosting ProductDetailActivity, so
        // the cast requires that host.
        fragment.commentQuery.extId = ((ProductDetailActivity) fragment.getActivity()).product.productId;
        fragment.commentService.loadComments(fragment.commentQuery);
    }

}
