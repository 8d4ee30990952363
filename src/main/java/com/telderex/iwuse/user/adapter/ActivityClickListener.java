package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.SystemMessageListActivity;
import com.telderex.iwuse.user.model.Message;

import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

/**
 * Handles taps on activity notification rows (type 1002). It marks the message read and then opens
 * the system message list.
 */
class ActivityClickListener implements View.OnClickListener {
    final AllMessageAdapter adapter;
    final Message message;
    final int position;

    ActivityClickListener(AllMessageAdapter adapter, Message message, int position) {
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
        // adapter.context is an Activity, so the start needs no new-task flag. The extras are read
        // under selectType and msgId.
        Intent intent = new Intent(adapter.context, SystemMessageListActivity.class);
        intent.putExtra("selectType", message.msgType);
        intent.putExtra("msgId", message.msgId);
        adapter.context.startActivity(intent);
    }
}
