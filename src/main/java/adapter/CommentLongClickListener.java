/*
 * Opens the comment's copy/delete menu through CommentAdapter.showCommentMenu when the row is
 * long-pressed.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.home.model.Comment;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentLongClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showCommentMenu(view, comment);
        // Returning false leaves the long press unconsumed, so the row's click listener can also
        // fire when the finger lifts.
        return false;
    }
}
