/*
 * Comment-posting and unsubscribe contract that CommentUpdateHandler implements.
 */
package presenter;

import com.telderex.iwuse.home.model.Comment;

public interface CommentUpdateActions {

    public void unregisterCommentUpdate();
    public void postComment(Comment comment);

}
