/*
 * Positive-button handler for the message delete confirmation: it hides the keyboard, asks the
 * user service to delete the message at the activity's deletePosition, then closes the dialog.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class MessageDeleteListener implements DialogInterface.OnClickListener {
    final MessageCommentListAcitivity activity;

    MessageDeleteListener(MessageCommentListAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard();
        // deletePosition must be a valid index into activity.messages when the button is pressed,
        // or get throws.
        AppContext.getInstance().userService.deleteMessage(activity.messages.get(activity.deletePosition).msgId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
