/*
 * Dialog button handler that only closes the dialog it belongs to; the adapter it stores is never
 * read.
 */
package com.telderex.iwuse.user.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

    final AddressAdapter adapter;

    DialogDismissListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The check lets the handler run safely when no dialog is passed.
        if (dialog != null)
            dialog.dismiss();
    }
}
