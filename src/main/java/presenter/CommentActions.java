/*
 * Comment-posting and unsubscribe contract that CommentActionHandler implements.
 */
package presenter;

import com.telderex.iwuse.home.model.Comment;

public interface CommentActions {
    public void unregisterComments();

    public void addComment(Comment comment);
}
