/*
 * Confirms deletion of a notification. It shows loading, asks the user service to delete the
 * message whose msgId is at the fragment's currentPosition, and then dismisses the dialog if there
 * is one.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class MessageNotiDeleteListener implements DialogInterface.OnClickListener {

    final MessageNotiFragment fragment;

    MessageNotiDeleteListener(MessageNotiFragment fragment) {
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
