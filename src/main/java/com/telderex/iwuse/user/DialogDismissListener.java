/*
 * Dialog button handler that only dismisses the dialog it belongs to. It does nothing when the
 * dialog is null.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SystemMessageListActivity activity;

    DialogDismissListener(SystemMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
    }
}
