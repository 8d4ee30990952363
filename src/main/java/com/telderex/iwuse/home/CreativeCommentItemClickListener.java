/*
 * Tapping a comment starts a reply to it. The input is prefilled with the author's name, and
 * replyId becomes that comment's id.
 */
package com.telderex.iwuse.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * 创意评论列表点击事件
 */
class CreativeCommentItemClickListener implements AdapterView.OnItemClickListener {
    final CreativeCommentActivity activity;

    CreativeCommentItemClickListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.commentEdit.setText("回复" + activity.comments.get(position).comment_per+":");
        activity.replyId = activity.comments.get(position).comment_id;
        // Puts the cursor after the prefix, so the user's typing is appended to it.
        activity.commentEdit.setSelection(activity.commentEdit.getText().toString().length());
        activity.focusCommentInput();
    }
}
