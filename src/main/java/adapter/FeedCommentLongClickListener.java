/*
 * Long-press handler that opens the adapter's comment menu, anchored on the pressed view, for the
 * captured comment.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.home.model.Comment;

class FeedCommentLongClickListener implements View.OnLongClickListener {
    final HomeFeedAdapter adapter;
    final Comment comment;

    FeedCommentLongClickListener(HomeFeedAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showCommentMenu(v, comment);
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }
}
