/*
 * Opens a message thread when a list row is clicked. An unread message is first marked read
 * through the adapter's entry at the stored position, and a ResultEvent with code 132101 is posted
 * on the default EventBus. Then MessageCommentListAcitivity starts with the message type under
 * "selectType" and the message itself under "message".
 */
package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.MessageCommentListAcitivity;
import com.telderex.iwuse.user.model.Message;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

class MessageItemClickListener implements View.OnClickListener {
    final AllMessageAdapter adapter;
    final int position;
    final Message message;


    MessageItemClickListener(AllMessageAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // mark an unread message as read
        if (message.msgStatus == Message.UNREAD) {
            // The write goes through the captured position rather than the held message, so it
            // only hits the message checked above while the list still has it at that index.
            adapter.messages.get(position).msgStatus = Message.READ;

            ResultEvent event = new ResultEvent();
            event.code = 132101;

            EventBus.getDefault().post(event);
        }

        Intent intent = new Intent(adapter.context, MessageCommentListAcitivity.class);
        intent.putExtra("selectType", message.msgType);
        // Passing Message as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("message", message);
        adapter.context.startActivity(intent);
    }
}
