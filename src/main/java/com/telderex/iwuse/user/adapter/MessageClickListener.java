/*
 * Opens a message thread from a list row. If the message is unread, it marks the adapter's entry
 * at the stored position as read and posts a ResultEvent with code 132101. It then starts
 * MessageCommentListAcitivity, passing the message type and the message itself as extras.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.MessageCommentListAcitivity;
import com.telderex.iwuse.user.model.Message;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

class MessageClickListener implements View.OnClickListener {
    final AllMessageAdapter adapter;
    final int position;
    final Message message;


    MessageClickListener(AllMessageAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // mark an unread message as read
        if (message.msgStatus == Message.UNREAD) {
            // This writes to the list entry at the captured position, not to the message field, so
            // the check above and this write only concern the same message while that position
            // still holds it.
            adapter.messages.get(position).msgStatus = Message.READ;

            ResultEvent event = new ResultEvent();
            event.code = 132101;

            EventBus.getDefault().post(event);
        }

        Intent intent = new Intent(adapter.context, MessageCommentListAcitivity.class);
        intent.putExtra("selectType", message.msgType);
        // putExtra only accepts Message this way if it is Serializable or Parcelable, and the
        // receiving activity reads it back under the "message" key.
        intent.putExtra("message", message);
        adapter.context.startActivity(intent);
    }
}
