/*
 * Posts a comment when the keyboard's send action or the Enter key fires on the comment input.
 * Blank text gets a prompt toast and text rejected by hasInvalidChar gets another. Valid text sets
 * isLoading, shows loading and hands a new Comment to the activity's loader. The Comment is tied
 * to a creative or a special subject according to sourceType.
 */
package com.telderex.iwuse.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telderex.iwuse.home.model.Comment;

/**
 * 输入框事件监听
 */
class CreativeCommentEditorActionListener implements TextView.OnEditorActionListener {
    final CreativeCommentActivity activity;

    CreativeCommentEditorActionListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The key event may be null for IME actions, hence the null check; while isLoading is true
        // every press is ignored, which prevents duplicate posts.
        if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) && !activity.isLoading) {
            String text = activity.commentEdit.getText().toString();
            // Text made only of whitespace counts as empty and only shows the prompt.
            if (text != null && !"".equals(text.trim())) {

                if (!CreativeCommentActivity.hasInvalidChar(text)) {
                    activity.isLoading = true;
                    Comment comment = new Comment();
                    // replyId is the id of the comment being replied to, set by the item click
                    // listener.
                    comment.reCommentId = activity.replyId;

                    // sourceType 0 uses creativeId, and 1 uses specialId; any other value leaves
                    // extId and extType unset.
                    if (activity.sourceType == 0) {
                        comment.extId = activity.creativeId;
                        comment.extType = "CREATIVE";
                    } else if (activity.sourceType == 1) {
                        comment.extId = activity.specialId;
                        comment.extType = "SPECIAL";
                    }

                    comment.content = text;
                    activity.showLoading();
                    activity.loader.postComment(comment);
                } else {
                    activity.showToast("不能输入表情");
                    // This path returns false, while the empty-text path falls through and returns
                    // true.
                    return handled;
                }
            } else {
                activity.showToast("请填写内容");
            }
            handled = true;
        }
        return handled;
    }

}
