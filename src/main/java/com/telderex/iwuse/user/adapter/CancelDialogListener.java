/*
 * Handles the cancel button of the cart delete dialog by dismissing the dialog, and does nothing
 * when the dialog is null.
 */
package com.telderex.iwuse.user.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final ShoppingCartAdapter adapter;

    CancelDialogListener(ShoppingCartAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface d, int id) {

        if (d != null) {
            d.dismiss();
        }
    }
}
