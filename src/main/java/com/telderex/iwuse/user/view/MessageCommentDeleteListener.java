/*
 * Confirm-button handler for deleting a comment message: it shows the loading indicator, asks the
 * user service to delete the msgId of the entry at index selectedMsgId in the fragment's messages,
 * then closes the dialog.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class MessageCommentDeleteListener implements DialogInterface.OnClickListener {


    final MessageCommentFragment fragment;

    MessageCommentDeleteListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        AppContext.getInstance().userService.deleteMessage(fragment.messages.get(fragment.selectedMsgId).msgId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
