/*
 * Decides what tapping a comment row on the special detail screen does. Logged-out users go to the
 * login screen, and a comment whose checkStatus is "SHIELD" or "DELETEED" gets only a toast. Any
 * other comment becomes the reply target: its position goes to replyIndex and the input opens with
 * pendingText, a prefix naming its comment_per.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class SpecialDetailCommentClickListener implements AdapterView.OnItemClickListener {
    final SpecialDetailActivity activity;
    final CommentPage comments;

    SpecialDetailCommentClickListener(SpecialDetailActivity activity, CommentPage comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AppConfig.isLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (comments.comments.get(position).checkStatus.equals("SHIELD")) {
            Toast.makeText(activity, "该评论被屏蔽无法回复", Toast.LENGTH_SHORT).show();
        } else if (comments.comments.get(position).checkStatus.equals("DELETEED")) {
            Toast.makeText(activity, "该评论被删除无法回复", Toast.LENGTH_SHORT).show();
        } else {
            activity.replyIndex = position;
            // The send listener and the key listener match the input against pendingText to strip
            // the prefix or to drop the reply.
            activity.pendingText = "回复" + activity.works.comments.get(activity.replyIndex).comment_per + ":";
            activity.showCommentInput();
        }
    }
}
