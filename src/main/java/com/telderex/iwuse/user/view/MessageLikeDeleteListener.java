/*
 * Confirm-button handler for deleting a like message: it shows loading, asks the user service to
 * delete the message at currentPosition, which MessageLikeSwipeCallback sets on swipe, then closes
 * the dialog.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class MessageLikeDeleteListener implements DialogInterface.OnClickListener {

    final MessageLikeFragment fragment;

    MessageLikeDeleteListener(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        AppContext.getInstance().userService.deleteMessage(fragment.messages.get(fragment.currentPosition).msgId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
