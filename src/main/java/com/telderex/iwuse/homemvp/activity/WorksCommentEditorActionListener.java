/*
 * Sends the comment input of the works comment list when the keyboard's send action or an Enter
 * key arrives and activity.replying is false. It strips a leading replyPrefix when replyPosition
 * marks a reply target and answers blank text with a toast. Otherwise it posts a Comment through
 * commentPresenter.postComment.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class WorksCommentEditorActionListener implements TextView.OnEditorActionListener {
    final WorksCommentListAcitvity activity;

    WorksCommentEditorActionListener(WorksCommentListAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // The event can be null. In that case only IME_ACTION_SEND matches, and a null event
        // cannot reach getKeyCode.
        if ((actionId == EditorInfo.IME_ACTION_SEND
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && !activity.replying) {
            String content = activity.commentInput.getText().toString();
            // Strip the "reply to" prefix before sending
            if (activity.replyPosition >= 0 && content.startsWith(activity.replyPrefix)) {
                content = content.substring(activity.replyPrefix.length(), content.length());
            }
            if (content != null && !"".equals(content.trim())) {
                // This flag is set before posting, so later send actions are skipped for as long
                // as it stays true.
                activity.replying = true;
                Comment comment = new Comment();
                comment.extId = activity.worksId;
                comment.extType = activity.worksType;
                comment.content = content;
                if (activity.replyPosition < 0) {
                    comment.reCommentId = 0;
                } else {
                    // A reply carries both the target's comment_id and the target comment itself;
                    // a new comment gets reCommentId 0 and no reComment.
                    comment.reCommentId = activity.comments.get(activity.replyPosition).comment_id;
                    comment.reComment = activity.comments.get(activity.replyPosition);
                }
                activity.commentPresenter.postComment(comment);
            } else {
                Toast.makeText(activity, "请填写内容", Toast.LENGTH_SHORT).show();
            }
            // Returning true marks the action as handled, including when only the blank-text toast
            // was shown.
            result = true;
        }
        return result;
    }
}
