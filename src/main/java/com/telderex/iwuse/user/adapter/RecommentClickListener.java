package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.MessageCommentListAcitivity;
import com.telderex.iwuse.user.model.Message;

import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

/**
 * Handles taps on reply rows (type 1005). It marks the message read and then opens the comment
 * list for it.
 */
class RecommentClickListener implements View.OnClickListener {
    final AllMessageAdapter adapter;
    final Message message;
    final int position;

    RecommentClickListener(AllMessageAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the change from 2001 to 2002 posts the 132101 event. A message that already reads
        // 2002 posts nothing.
        if(message.msgStatus == Message.UNREAD){//未读则标记为已读
            adapter.messages.get(position).msgStatus = Message.READ;
            ResultEvent resultEvent = new ResultEvent();
            resultEvent.code = 132101;
            EventBus.getDefault().post(resultEvent);
        }
        Intent intent = new Intent(adapter.context, MessageCommentListAcitivity.class);
        intent.putExtra("selectType", message.msgType);
        // The whole Message goes into the intent, so Message must be Serializable or Parcelable
        // for this putExtra call.
        intent.putExtra("message", message);
        adapter.context.startActivity(intent);
    }
}
