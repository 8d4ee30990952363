/*
 * Cancel-button handler for a dialog in the message comment fragment: given a non-null dialog, it
 * makes the list's adapter rebind every row, then dismisses the dialog.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

class MessageCommentCancelListener implements DialogInterface.OnClickListener {
    final MessageCommentFragment fragment;

    MessageCommentCancelListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
