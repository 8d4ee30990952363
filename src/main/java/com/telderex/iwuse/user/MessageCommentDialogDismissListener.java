/*
 * Dialog button handler that only closes its dialog, skipping the call when the dialog is null;
 * the activity it holds is not read in onClick.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;

class MessageCommentDialogDismissListener implements DialogInterface.OnClickListener {
    final MessageCommentListAcitivity activity;

    MessageCommentDialogDismissListener(MessageCommentListAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
