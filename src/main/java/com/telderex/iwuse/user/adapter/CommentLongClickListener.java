/*
 * Long-press handler for a comment row that posts a UserTaskEvent with code 329989 on the default
 * EventBus, carrying the row's position.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;

class CommentLongClickListener implements View.OnLongClickListener {
    final MessageCommentListAdapter adapter;
    final int position;

    CommentLongClickListener(MessageCommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        UserTaskEvent event = new UserTaskEvent();
        event.code = 329989;
        // This is the adapter position captured at bind time, so it only matches the list as it
        // was then.
        event.data = position;

        EventBus.getDefault().post(event);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
