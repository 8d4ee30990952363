package adapter;

import android.view.View;

import com.telderex.iwuse.home.model.Comment;

class CommentLongClickListener2 implements View.OnLongClickListener {
    final WorksAdapter3 adapter;
    final Comment comment;

    CommentLongClickListener2(WorksAdapter3 adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showCommentMenu(v, comment);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
