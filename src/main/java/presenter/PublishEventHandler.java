/*
 * Drives publishing for a works list view. PublishEvent messages run the workflow: a reload event
 * reads the pending draft from PublishDatabaseManager and starts its image upload, a publish event
 * sends an item to publishService, and success or failure events delete or mark the stored item
 * and tell the view. HomemvpMessage codes update list, comment and works state, and a TaggedValue
 * tagged 655367 removes a works. The constructor registers all three main-thread handlers;
 * unregisterPublish stops them.
 */
package presenter;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.fragment.WorksCallback;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import app.holder.TaggedValue;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;
import soltalin.PublishDatabaseManager;
import publishevent.PublishEvent;

public class PublishEventHandler implements PublishActions {

    private WorksCallback view;
    private PublishDatabaseManager publishStore;
    /**
     * Set by loadDraft to the item whose upload it started, and cleared after a successful
     * publish.
     */
    private PublishItem pendingPublish;

    public PublishEventHandler(WorksCallback view) {
        EventBus.getDefault().register(this);
        this.view = view;
        publishStore = new PublishDatabaseManager();
    }

    @Override
    public void unregisterPublish() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PublishEvent event) {
        switch (event.type) {
            case 524288:
                PublishItem item = (PublishItem) event.data;
                AppContext.getInstance().publishService.publishIdea(item);
                break;
            case 524293:
                view.onLoadStart();
                // onLoadStart runs before the store is read, so the view is told loading started
                // even when no draft is pending.
                loadDraft();
                break;
            case 524291:
                Works works = (Works) event.data;
                view.showToast(R.string.publish_success);
                // sharePlatform -1 skips the follow-up; otherwise a productId above 0, say 5,
                // reposts the works as PublishEvent 524294, and a productId of 0 or less opens the
                // works in the view.
                if (works != null && works.sharePlatform != -1) {
                    if (works.productId > 0) {
                        // This handler's own switch has no case for 524294 and ignores the
                        // reposted event.
                        EventBus.getDefault().post(new PublishEvent(524294, works));
                    } else {
                        view.onWorksOpened(works);
                    }
                }
                //删除任务
                publishStore.deleteItemById(works.netTempPublishId);
                pendingPublish = null;
                view.onWorksAction(works);
                break;
            case 524292:
                PublishItem itemError = (PublishItem) event.data;
                view.showToast(R.string.publish_fail);
                //更新失败状态
                itemError.publishState = 2;
                publishStore.updateItem(itemError);
                view.onLoadStart();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDraft() {
        pendingPublish = publishStore.getPendingItem();
        if (pendingPublish != null) {
            // Only a pending item starts an upload; with an empty store nothing is sent and
            // pendingPublish stays null.
            AppContext.getInstance().publishService.uploadImage(pendingPublish);
        }
    }

    /**
     * 393250, 393251 and 393241 ignore msg.obj and only notify the view; every other case drops a
     * null payload before casting.
     */
    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393250:
                view.onLoadEnd();
                break;
            case 393251:
                view.onRetry();
                break;
            case 393217:
                if (msg.obj != null) {
                    WorksPage page = (WorksPage) msg.obj;
                    view.onWorksPageLoaded(page);
                }
                break;
            case 393224:
                if (msg.obj != null) {
                    FilterOption filterOption = (FilterOption) msg.obj;
                    view.onFilterSelected(filterOption);
                }
                break;
            case 393252:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentRemoved(comment);
                }
                break;
            case 393241:
                view.onTextAction("本条已被你举报");
                break;
            case 393225:
                if (msg.obj != null) {
                    Comment comment = (Comment) msg.obj;
                    view.onCommentAction(comment);
                }
                break;
            case 393232:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksFavorited(works);
                }
                break;
            case 393233:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksLiked(works);
                }
                break;
            case 393249:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksShared(works);
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(TaggedValue dataHolder) {
        // Only tag 655367 is handled, its payload cast to Works without a null check; other tags
        // are ignored.
        switch (dataHolder.tag) {
            case 655367:
                Works works = (Works) dataHolder.payload;
                view.onWorksRemoved(works);
                break;
        }
    }
}
