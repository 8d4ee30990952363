/*
 * Subscribes a chosen-list view to the default EventBus and turns HomemvpMessage codes into view
 * callbacks, each after a null check and a cast of msg.obj. The constructor registers, and
 * unregisterComments must be called when the view goes away or the bus keeps delivering to it.
 * Other handlers here subscribe to the same codes, and EventBus hands each message to every
 * registered subscriber.
 */
package presenter;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.activity.ChosenListEventListener;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class CommentActionHandler implements CommentActions {

    private ChosenListEventListener view;

    public CommentActionHandler(ChosenListEventListener view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterComments() {
        EventBus.getDefault().unregister(this);
    }

    //添加评论
    @Override
    public void addComment(Comment comment) {
        AppContext.getInstance().homemvpService.addComment(comment);
        // The view refreshes right after the comment is handed to the service, without waiting for
        // a result message.
        view.onRefresh();
    }

    /**
     * EventBus finds this method by its name and invokes it on the main thread.
     */
    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393216:
                if (msg.obj != null) {
                    CommentPage comments = (CommentPage) msg.obj;
                    // Only pages whose pageSize is 8 reach the view; a page with pageSize 10 is
                    // ignored.
                    if (comments.pageSize == 8) {
                        view.onCommentListAction(comments);
                    }
                }
                break;
            case 393225:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentAction(comment);
                }
                break;
            case 393224:
                if (msg.obj != null) {
                    FilterOption filterOption = (FilterOption) msg.obj;
                    // A name of exactly "COMMENT" goes to onModelAction; any other name, including
                    // "comment", goes to onModelCollect.
                    if (filterOption.name.equals("COMMENT")) {
                        view.onModelAction(filterOption);
                    } else {
                        view.onModelCollect(filterOption);
                    }

                }
                break;
            case 393252:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentDelete(comment);
                }
                break;
            case 393232:
                if (msg.obj != null) {
                    view.onWorksAction((Works) msg.obj);
                }
                break;
            case 393233:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksCollect(works);
                }
                break;
            case 393249:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksShare(works);
                }
                break;
            default:
                break;
        }
    }
}
