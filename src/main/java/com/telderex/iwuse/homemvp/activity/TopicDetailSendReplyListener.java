/*
 * Posts a reply from the topic detail comment popup. Blank input gets a toast. Otherwise, unless
 * activity.loaded marks a send already under way, it sets loaded and builds an "IDEA" comment on
 * the shown work that replies to replyCommentId. It then hands the comment to
 * commentPresenter.addComment and closes the popup.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class TopicDetailSendReplyListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    /**
     * Id of the comment being replied to, fixed when the listener is created.
     */
    final int replyCommentId;

    TopicDetailSendReplyListener(TopicDetailActivity activity, int replyCommentId) {
        this.activity = activity;
        this.replyCommentId = replyCommentId;
    }

    @Override
    public void onClick(View v) {
        String content = activity.commentInput.getText().toString();
        // The blank check comes before the loaded check, so blank text gets the toast even while a
        // send is under way.
        if (content == null || "".equals(content.trim())) {
            Toast.makeText(activity, "请填写内容", Toast.LENGTH_SHORT).show();
        } else if (!activity.loaded) {
            activity.loaded = true;
            Comment comment = new Comment();
            comment.extId = activity.works.worksId;
            comment.extType = "IDEA";
            comment.content = content;
            comment.reCommentId = replyCommentId;
            activity.commentPresenter.addComment(comment);
            activity.commentPopup.dismiss();
        }
    }
}
