/*
 * Subscribes a works event listener to the default EventBus and relays comment, works, filter and
 * page payloads from HomemvpMessage codes, plus tag 655367 from TaggedValue, to that listener. Its
 * codes overlap those of CommentActionHandler and PublishEventHandler, and EventBus hands each
 * message to every registered subscriber, so all live handlers react to the same event. The
 * constructor registers; unregisterDetail must be called when the listener is finished.
 */
package presenter;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.activity.WorksEventListener;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

import app.holder.TaggedValue;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class WorksEventHandler implements DetailActions {

    private WorksEventListener view;

    public WorksEventHandler(WorksEventListener view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterDetail() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted HomemvpMessage. Null payloads are dropped,
     * and a payload of another type throws ClassCastException.
     */
    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393225:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentAction(comment);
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
                    Works works = (Works) msg.obj;
                    view.onWorksCollect(works);
                }
                break;
            // Every FilterOption goes to onModelAction whatever its name, whereas
            // CommentActionHandler splits on "COMMENT".
            case 393224:
                if (msg.obj != null) {
                    FilterOption filterOption = (FilterOption) msg.obj;
                    view.onModelAction(filterOption);
                }
                break;
            // Handlers map the same code to different view methods: here 393233 goes to
            // onWorksShare, in CommentActionHandler to onWorksCollect, so changing what a code
            // carries affects every handler using it.
            case 393233:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksShare(works);
                }
                break;
            case 393223:
                if (msg.obj != null) {
                    WorksPage page = (WorksPage) msg.obj;
                    view.onWorksPageLoaded(page);
                }
                break;
            case 393249:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksDelete(works);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only tag 655367 is handled; its payload is cast to Works and passed on without a null check,
     * and other tags fall through silently.
     */
    public void onEventMainThread(TaggedValue dataHolder) {
        switch (dataHolder.tag) {
            case 655367:
                Works toast = (Works) dataHolder.payload;
                view.onWorksAction(toast);
                break;
        }
    }
}
