/*
 * Runnable that ends the fragment's refresh indicator and then reloads comments with commentQuery
 * as it stands, without changing start.
 */
package com.telderex.iwuse.product.view;

class ProductCommentLoadTask implements Runnable {

    final ProductCommentFragment fragment;

    ProductCommentLoadTask(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.completeRefresh();
        fragment.commentService.loadComments(fragment.commentQuery);
    }

}
