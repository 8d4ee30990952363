package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.SystemMessageListActivity;
import com.telderex.iwuse.user.model.Message;

import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

/**
 * Handles taps on works notification rows (type 1003). It marks the message read and then opens
 * the system message list.
 */
class WorksClickListener implements View.OnClickListener {
    final AllMessageAdapter adapter;
    final Message message;
    final int position;

    WorksClickListener(AllMessageAdapter adapter, Message message, int position) {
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
        // The list screen gets the type and id under the keys selectType and msgId. These keys
        // must match what that screen reads.
        Intent intent = new Intent(adapter.context, SystemMessageListActivity.class);
        intent.putExtra("selectType", message.msgType);
        intent.putExtra("msgId", message.msgId);
        adapter.context.startActivity(intent);
    }
}
