/*
 * Sends the text typed on the special detail screen as a new comment or as a reply. Nothing
 * happens while commentSending is true. A leading pendingText is removed when a reply target is
 * set, and blank text gets a toast. Otherwise a Comment is built and handed to
 * commentPresenter.addComment.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class SpecialDetailSendCommentListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailSendCommentListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.commentSending) {
            String content = activity.commentInput.getText().toString();
            // Strip the "reply to" prefix before sending
            if (activity.replyIndex >= 0 && content.startsWith(activity.pendingText)) {
                // With a 4-character prefix and 9 characters of input, the result is the 5
                // characters typed after the prefix.
                content = content.substring(activity.pendingText.length(), content.length());
            }
            if (content != null && !"".equals(content.trim())) {
                // This flag is set before posting, so further clicks are ignored;
                // SpecialDetailDismissListener clears it.
                activity.commentSending = true;
                Comment comment = new Comment();
                comment.extId = activity.worksId;
                comment.extType = activity.works.worksType;
                comment.content = content;
                if (activity.replyIndex < 0) {
                    // If the input no longer starts with the prefix while replyIndex is still set,
                    // the full text is sent as a reply.
                    comment.reCommentId = 0;
                } else {
                    comment.reCommentId = activity.works.comments.get(activity.replyIndex).comment_id;
                    comment.reComment = activity.works.comments.get(activity.replyIndex);
                }
                activity.commentPresenter.addComment(comment);
            } else {
                Toast.makeText(activity, "请填写内容", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
