package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.SystemMessageListActivity;
import com.telderex.iwuse.user.model.Message;

import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

/**
 * Handles taps on system notification rows (type 1001). The message and position are fixed when
 * the row is bound.
 */
class NotiClickListener implements View.OnClickListener{
    final AllMessageAdapter adapter;
    final Message message;
    final int position;

    NotiClickListener(AllMessageAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Changes unread 2001 to read 2002 in the adapter's list and posts a ResultEvent with code
        // 132101. Nothing is posted when this message already reads 2002.
        if(message.msgStatus == Message.UNREAD){//未读则标记为已读
            adapter.messages.get(position).msgStatus = Message.READ;
            ResultEvent resultEvent = new ResultEvent();
            resultEvent.code = 132101;
            EventBus.getDefault().post(resultEvent);
        }
        Intent intent = new Intent(adapter.context, SystemMessageListActivity.class);
        intent.putExtra("selectType", message.msgType);
        intent.putExtra("msgId", message.msgId);
        adapter.context.startActivity(intent);
    }
}
