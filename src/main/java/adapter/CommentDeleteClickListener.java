/*
 * Asks the shared homemvpService to delete the comment, then dismisses the adapter's menu popup;
 * showCommentMenu only shows this entry to the comment's author.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentDeleteClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AppContext.getInstance().homemvpService.deleteComment(comment);
        adapter.popup.dismiss();
    }
}
