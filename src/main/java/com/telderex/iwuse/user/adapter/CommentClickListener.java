/*
 * Click handler for a comment row that posts a ResultEvent with code 131107 on the default
 * EventBus. The event carries the Comment captured when the row was bound, and any reaction is
 * left to the subscribers that handle that code.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.home.model.Comment;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

class CommentClickListener implements View.OnClickListener {
    final MessageCommentListAdapter adapter;
    final Comment comment;


    CommentClickListener(MessageCommentListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ResultEvent event = new ResultEvent();
        event.code = 131107;
        event.data = comment;

        EventBus.getDefault().post(event);
    }
}
