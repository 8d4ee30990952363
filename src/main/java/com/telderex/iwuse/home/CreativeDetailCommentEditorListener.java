/*
 * Posts a comment on a creative from the detail screen when the keyboard's send action or the
 * Enter key fires. Blank text shows a prompt toast, and text rejected by hasInvalidXmlChars shows
 * another. Valid text sets requestPending, shows loading and sends the Comment through the
 * activity's service.
 */
package com.telderex.iwuse.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telderex.iwuse.home.model.Comment;

/**
 * 输入框事件监听
 */
class CreativeDetailCommentEditorListener implements TextView.OnEditorActionListener {
    final CreativeDetailActivity activity;

    CreativeDetailCommentEditorListener(CreativeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // While requestPending is true, presses are ignored, so a second post cannot start.
        if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) && !activity.requestPending) {
            String text = activity.commentInput.getText().toString();
            if (text != null && !"".equals(text.trim())) {

                if (!CreativeDetailActivity.hasInvalidXmlChars(text)) {
                    activity.requestPending = true;
                    Comment comment = new Comment();
                    // commentFlag is passed as the id of the comment being replied to.
                    comment.reCommentId = activity.commentFlag;
                    comment.extId = activity.creativeId;
                    comment.extType = "CREATIVE";
                    comment.content = text;
                    activity.showLoading();
                    activity.service.postComment(comment);
                } else {
                    activity.showToast("不能输入表情");
                    // This path returns false, while the empty-text path returns true.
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
