package com.telderex.iwuse.user.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;

/**
 * Posts an UserTaskEvent with code 329989 and the row position on the default EventBus. Returning
 * true consumes the long press.
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;
    final int position;

    MessageLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        UserTaskEvent message = new UserTaskEvent();
        message.code = 329989;
        message.data = position;
        EventBus.getDefault().post(message);
        return true;
    }
}
