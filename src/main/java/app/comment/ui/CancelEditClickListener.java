/*
 * Cancels editing of a posted comment. It restores degree, description, pictures and share choice
 * from the parent copy, clears checked, and then redraws the whole list so the row returns to its
 * finished view.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.memvp.model.CommentEntity;

class CancelEditClickListener implements View.OnClickListener {
    final CommentEntity comment;
    final CommentListAdapter adapter;

    CancelEditClickListener(CommentListAdapter adapter, CommentEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        comment.checked = false;
        comment.degree = comment.parent.degree;
        comment.description = comment.parent.description;
        comment.imgDetail = comment.parent.imgDetail;
        comment.selectedIndex = comment.parent.selectedIndex;
        // Cleared only after the four copies above have read from it; parent must be non-null when
        // this runs.
        comment.parent = null;
        adapter.notifyDataSetChanged();
    }
}
