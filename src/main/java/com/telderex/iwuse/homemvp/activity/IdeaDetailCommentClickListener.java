/*
 * Decides what tapping a comment row on the idea detail screen does. Logged-out users go to the
 * login screen, and a comment whose checkStatus is "SHIELD" or "DELETEED" gets only a toast. Any
 * other comment becomes the reply target: its position is stored and the input opens with a reply
 * prefix naming its comment_per.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class IdeaDetailCommentClickListener implements AdapterView.OnItemClickListener {
    final IdeaDetailActivity activity;
    final CommentPage comments;

    IdeaDetailCommentClickListener(IdeaDetailActivity activity, CommentPage comments) {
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
            // The prefix is read from activity.work.comments at replyIndex, so replyIndex has to
            // be set first.
            activity.text = "回复" + activity.work.comments.get(activity.replyIndex).comment_per + ":";
            activity.showCommentInput();
        }
    }
}
