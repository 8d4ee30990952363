/*
 * Confirms a deletion from the product collection dialog. It shows the fragment's loading state,
 * asks the user service to delete the item at the fragment's pendingIndex in its product page, and
 * then dismisses the dialog.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class CollectionProductDeleteListener implements DialogInterface.OnClickListener {

    final CollectionProductFragment fragment;

    CollectionProductDeleteListener(CollectionProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        AppContext.getInstance().userService.deleteCollection(fragment.productPage.items.get(fragment.pendingIndex));
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
