/*
 * Runnable that ends the refresh indicator, empties the fragment's comments list and resets
 * commentQuery.start to 0, so the reload fetches the first page into an empty list.
 */
package com.telderex.iwuse.product.view;

class ProductCommentRefreshTask implements Runnable {

    final ProductCommentFragment fragment;

    ProductCommentRefreshTask(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.completeRefresh();
        fragment.comments.removeAll(fragment.comments);
        fragment.commentQuery.start = 0;
        fragment.commentService.loadComments(fragment.commentQuery);
    }

}
