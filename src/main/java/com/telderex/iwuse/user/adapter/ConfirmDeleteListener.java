/*
 * Handles the confirm button of the cart delete dialog: it asks the shared user service to remove
 * the stored item, then dismisses the dialog.
 */
package com.telderex.iwuse.user.adapter;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.ShoppingItem;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ShoppingCartAdapter adapter;
    final ShoppingItem item;

    ConfirmDeleteListener(ShoppingCartAdapter adapter, ShoppingItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(DialogInterface d, int id) {

        // Removal runs before the null check, so the item is removed even when no dialog is
        // passed.
        AppContext.getInstance().userService.remove(item);

        if (d != null) {
            d.dismiss();
        }
    }
}
