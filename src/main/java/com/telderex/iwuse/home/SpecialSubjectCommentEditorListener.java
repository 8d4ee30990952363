/*
 * Posts a comment on a special subject when the keyboard's send action or the Enter key fires on
 * the input. Blank text shows a prompt toast, and text rejected by hasInvalidChar shows another.
 * Valid text sets isRequesting, shows loading and sends the Comment through the creative service.
 */
package com.telderex.iwuse.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telderex.iwuse.home.model.Comment;

/**
 * 输入框事件监听
 */
class SpecialSubjectCommentEditorListener implements TextView.OnEditorActionListener {
    final SpecialSubjectActivity activity;

    SpecialSubjectCommentEditorListener(SpecialSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // While isRequesting is true, presses are ignored, which prevents duplicate posts.
        if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) && !activity.isRequesting) {
            String text = activity.commentEdit.getText().toString();
            if (text != null && !"".equals(text.trim())) {

                if (!SpecialSubjectActivity.hasInvalidChar(text)) {
                    activity.isRequesting = true;
                    Comment comment = new Comment();
                    comment.extId = activity.specialId;
                    // Fixed at 0: this screen names no comment to reply to.
                    comment.reCommentId = 0;
                    comment.extType = "SPECIAL";
                    comment.content = text;
                    activity.showLoading();
                    activity.creativeService.postComment(comment);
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
