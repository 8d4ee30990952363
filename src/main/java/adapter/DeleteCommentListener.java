/*
 * Asks homemvpService to delete the captured comment, then closes the comment menu popup.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;

class DeleteCommentListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Comment comment;

    DeleteCommentListener(HomeFeedAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AppContext.getInstance().homemvpService.deleteComment(comment);
        // The popup closes as soon as the request is made, whatever its outcome.
        adapter.commentSettingPopup.dismiss();
    }
}
