/*
 * Connects a comment list view to the default EventBus: postComment hands comments to the shared
 * homemvpService, and HomemvpMessage results come back on the main thread as view callbacks.
 * Registration happens in the constructor, and unregisterCommentUpdate must be called before the
 * view is discarded so it stops receiving messages.
 */
package presenter;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.activity.CommentListView;
import com.telderex.iwuse.homemvp.model.FilterOption;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class CommentUpdateHandler implements CommentUpdateActions {

    private CommentListView view;

    public CommentUpdateHandler(CommentListView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterCommentUpdate() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void postComment(Comment comment) {
        AppContext.getInstance().homemvpService.addComment(comment);
        // The input is reset as soon as the comment is handed off, not when a result event arrives.
        view.resetCommentInput();
    }

    /**
     * Each case drops a null msg.obj and casts the rest to the type that case expects, so a
     * payload of any other type throws ClassCastException.
     */
    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393222:
                if (msg.obj != null) {
                    CommentPage comments = (CommentPage) msg.obj;
                    view.showCommentPage(comments);
                }
                break;
            case 393225:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentAdded(comment);
                }
                break;
            case 393224:
                if (msg.obj != null) {
                    FilterOption filterOption = (FilterOption) msg.obj;
                    // Only a FilterOption named "COMMENT" is forwarded; other names are dropped
                    // here, whereas CommentActionHandler sends them to onModelCollect.
                    if (filterOption.name.equals("COMMENT")) {
                        view.onCommentLiked(filterOption);
                    }
                }
                break;
            case 393252:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentRemoved(comment);
                }
                break;
            default:
                break;
        }
    }


}
