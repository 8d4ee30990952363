/*
 * Dialog button handler that asks commentService to delete the fragment's selectedComment by
 * comment_id, then dismisses the dialog if one was passed; selectedComment must be set first.
 */
package com.telderex.iwuse.product.view;

import android.content.DialogInterface;

class ProductCommentDeleteListener implements DialogInterface.OnClickListener {

    final ProductCommentFragment fragment;

    ProductCommentDeleteListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.commentService.deleteComment(fragment.selectedComment.comment_id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
