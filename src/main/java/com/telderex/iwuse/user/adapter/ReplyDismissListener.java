/*
 * Runs whenever the reply popup closes, by any path, and clears the adapter's sending flag and
 * reply prefix so the next reply starts fresh.
 */
package com.telderex.iwuse.user.adapter;

import android.widget.PopupWindow;

class ReplyDismissListener implements PopupWindow.OnDismissListener{

    final CommentMessageAdapter adapter;

    ReplyDismissListener(CommentMessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        adapter.sending = false;
        adapter.replyPrefix = "";
    }
}
