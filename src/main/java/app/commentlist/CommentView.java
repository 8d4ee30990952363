/*
 * Callbacks a comment list screen receives from its presenter, one for each kind of bus reply.
 */
package app.commentlist;

import android.content.Intent;

import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.memvp.model.PagedItems;

public interface CommentView {
    void onImageSelected(Intent result);
    void onCommentsLoaded(PagedItems items);
    void onCommentShared(CommentEntity entity);
    void onCommentAdded(CommentEntity entity);
}
