/*
 * Click handler bound to a comment's reply icon; it keeps the message from binding time and asks
 * the adapter to open the reply popup for it.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.user.model.Message;

class ReplyClickListener implements View.OnClickListener {

    final CommentMessageAdapter adapter;
    final Message message;

    ReplyClickListener(CommentMessageAdapter adapter,Message message){
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.showReplyPopup(message);
    }
}
