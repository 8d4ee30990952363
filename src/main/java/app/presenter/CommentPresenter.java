package app.presenter;

/**
 * The comment-list listener of a screen: registered on creation, released when the screen goes.
 */
public interface CommentPresenter {

    void unregister();
}
