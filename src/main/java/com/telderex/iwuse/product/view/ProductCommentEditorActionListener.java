/*
 * Submits a product comment when the send action or the Enter key fires in the comment box. A user
 * who is not logged in is sent to LoginActivity on any editor action. Otherwise, text that is not
 * blank and has no invalid characters becomes a Comment on the product shown by
 * ProductDetailActivity. The fragment is then marked as loading and shows progress, and
 * commentService posts the comment. While loading is true, further sends are ignored.
 */
package com.telderex.iwuse.product.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class ProductCommentEditorActionListener implements TextView.OnEditorActionListener {

    final ProductCommentFragment fragment;

    ProductCommentEditorActionListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!AppConfig.isLogin) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (fragment.loading) {
                // This returns false while a post is in flight, so a double send does not create
                // two comments.
                return false;
            }
            String text = fragment.commentEdit.getText().toString();
            if (text != null && !"".equals(text.trim())) {
                if (ProductCommentFragment.hasInvalidChars(text)) {
                    fragment.showToast("不能输入表情");
                    return false;
                }
                fragment.loading = true;
                Comment comment = new Comment();
                // replyPosition holds the comment_id set by ProductCommentReplyClickListener, so
                // the new comment answers that comment.
                comment.reCommentId = fragment.replyPosition;
                // The cast requires that the fragment is hosted by ProductDetailActivity.
                comment.extId = ((ProductDetailActivity) fragment.getActivity()).product.productId;
                comment.extType = "PRODUCT";
                comment.content = text;

                fragment.showProgress();
                fragment.commentService.postComment(comment);
            } else {
                fragment.showToast("请填写内容");
            }
            return true;
        }
        return false;
    }

}
