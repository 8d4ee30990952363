/*
 * Dialog button handler that only dismisses the dialog and leaves ProductCommentFragment
 * untouched; the null check lets it run without a dialog.
 */
package com.telderex.iwuse.product.view;

import android.content.DialogInterface;

class ProductCommentDismissListener implements DialogInterface.OnClickListener {

    final ProductCommentFragment fragment;

    ProductCommentDismissListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
