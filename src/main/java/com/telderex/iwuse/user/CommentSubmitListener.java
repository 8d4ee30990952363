/*
 * Turns a send action in MessageCommentListAcitivity's comment box into a new comment. It reads
 * the activity's text, reply target and message, and rejects blank input or input that
 * hasInvalidChars flags. Otherwise it builds a Comment whose target id and type come from the
 * message type, and hands it to the home service. The activity's initialized flag works as a busy
 * guard: this class sets it before the request and only checks it afterwards, never clearing it.
 */
package com.telderex.iwuse.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.user.model.Message;

class CommentSubmitListener implements TextView.OnEditorActionListener {
    final MessageCommentListAcitivity activity;

    CommentSubmitListener(MessageCommentListAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either an IME send action or a hardware Enter key starts a submission; any other action
        // falls through to return false, so the editor handles it normally.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // a comment is already being submitted
            if (activity.initialized) {
                // Returning false while busy leaves the action to the editor instead of sending a
                // second comment.
                return false;
            }

            String content = activity.commentEdit.getText().toString();
            // Text made only of whitespace counts as empty; returning true consumes the action
            // after the toast.
            if (content == null || "".equals(content.trim())) {
                activity.showToast("请填写内容");
                return true;
            } else if (MessageCommentListAcitivity.hasInvalidChars(content)) {
                activity.showToast("不能输入表情");
                // Unlike the empty case, this returns false, so the action is not consumed.
                return false;
            } else {
                // Set before the request is sent, so further send presses stop at the check above
                // until something else resets the flag.
                activity.initialized = true;
                Comment comment = new Comment();
                comment.reCommentId = activity.replyCommentId;
                // Both work message types target the creative id, while special and product
                // messages use their own ids; for any other type, extId and extType stay unset.
                if (activity.message.msgType == Message.MSGTYPE_WORKS_COMMENT ||
                        activity.message.msgType == Message.MSGTYPE_RECOMMENT_WORK) {
                    comment.extId = activity.message.creative.creative_id;
                    comment.extType = "CREATIVE";
                } else if (activity.message.msgType == Message.MSGTYPE_RECOMMENT_SPECIAL) {
                    comment.extId = activity.message.special.specialId;
                    comment.extType = "SPECIAL";
                } else if (activity.message.msgType == Message.MSGTYPE_RECOMMENT_PRODUCT) {
                    comment.extId = activity.message.product.productId;
                    comment.extType = "PRODUCT";
                }

                comment.content = content;

                activity.hideKeyboard();

                // The outcome of addComment is not awaited here, and the action counts as handled
                // at once.
                AppContext.getInstance().homemvpService.addComment(comment);
                return true;
            }
        }

        return false;
    }
}
