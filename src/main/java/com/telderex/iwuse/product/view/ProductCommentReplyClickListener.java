/*
 * Prepares a reply when a comment row is tapped. It fills the edit box with a reply prefix naming
 * comment_per, and stores comment_id in replyPosition for ProductCommentEditorActionListener. It
 * then moves the cursor to the end and shows the keyboard.
 */
package com.telderex.iwuse.product.view;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.home.model.Comment;

class ProductCommentReplyClickListener implements AdapterView.OnItemClickListener {

    final ProductCommentFragment fragment;

    ProductCommentReplyClickListener (ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the tapped position; a null item is
        // ignored.
        Comment comment = (Comment) parent.getAdapter().getItem(position);
        if (comment != null) {
            fragment.commentEdit.setText("回复" + comment.comment_per + ":");
            fragment.replyPosition = comment.comment_id;
            fragment.commentEdit.setSelection(fragment.commentEdit.getText().toString().length());
            fragment.showKeyboard();
        }
    }

}
