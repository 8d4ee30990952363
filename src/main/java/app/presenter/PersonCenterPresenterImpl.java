/*
 * Presenter for a person-center screen identified by publishId. The constructor registers on the
 * default EventBus, so unregister must be called once the view is gone. Requests go out through
 * the AppContext services; replies come back as UserTaskEvent, HomemvpMessage, TaggedValue and
 * PublishEvent and are sent by code to view callbacks. UserTaskEvent and TaggedValue replies are
 * ignored unless their arg or extra equals publishId, while HomemvpMessage and PublishEvent are
 * handled whatever their origin. draftStore keeps unsent items, and draft holds the item
 * publishDraft last read from it.
 */
package app.presenter;

import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.memvp.activity.PersonCenterView;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.memvp.model.UserBackgroundCondition;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import message.HomemvpMessage;
import soltalin.PublishDatabaseManager;
import publishevent.PublishEvent;
import app.holder.TaggedValue;

public class PersonCenterPresenterImpl implements PersonCenterPresenter {

    /**
     * Compared with UserTaskEvent.arg and TaggedValue.extra to pick out this screen's replies, and
     * set on uploaded items.
     */
    private int publishId;
    private PersonCenterView view;
    /**
     * Set by publishDraft and cleared when a publish succeeds.
     */
    private PublishItem draft;
    private PublishDatabaseManager draftStore;
    public PersonCenterPresenterImpl(PersonCenterView view,int publishId) {
        this.publishId = publishId;
        this.view = view;
        EventBus.getDefault().register(this);
        draftStore = new PublishDatabaseManager();
    }

    /**
     * Only code 328705 is handled: the progress is hidden before the user info is passed to the
     * view.
     */
    public void onEventMainThread(UserTaskEvent em) {
        if (em.arg != this.publishId) {
            return;
        }
        switch (em.code) {
            case 328705:
                view.hideProgress();
                UserInfo userInfo = (UserInfo)em.data;
                view.onUserInfoLoaded(userInfo);
                break;
        }
    }

    /**
     * There is no publishId filter here, so every HomemvpMessage reaches this view; every case
     * except 393241 skips a null obj.
     */
    public void onEventMainThread(HomemvpMessage em) {
        switch(em.what) {
            case 393224:
                if (em.obj != null) {
                    FilterOption cover = (FilterOption)em.obj;
                    view.onWorksLiked(cover);
                }
                break;

            case 393225:
                if (em.obj != null) {
                    Comment comment = (Comment) em.obj;
                    view.onCommentAdded(comment);
                }
                break;
            case 393232:
                if (em.obj != null) {
                    Works works = (Works) em.obj;
                    view.onWorksFavorited(works);
                }
                break;
            case 393233:
                if (em.obj != null) {
                    Works works = (Works)em.obj;
                    view.onWorksUnfavorited(works);
                }
                break;
            case 393241:
                view.showMessage("本条已被你举报");
                break;
            case 393249:
                if (em.obj != null) {
                    Works works = (Works) em.obj;
                    view.onWorksShared(works);
                }
                break;
        }
    }

    /**
     * This presenter matches on extra, while CommentListPresenter matches on count.
     */
    public void onEventMainThread(TaggedValue taggedValue) {
        if (taggedValue.extra != publishId) {
            return;
        }
        switch (taggedValue.tag) {
            case 655360:
                if (taggedValue.payload != null) {
                    PagedResult result = (PagedResult) taggedValue.payload;
                    view.onFansLoaded(result);
                }
                break;

            case 655361:
                if (taggedValue.payload != null) {
                    PagedResult result = (PagedResult) taggedValue.payload;
                    view.onAttentionLoaded(result);
                }
                break;
            case 655362:
                // A failed reply carries no page and is skipped. The cases below cast the payload
                // without a null check.
                if (taggedValue.payload != null) {
                    WorksPage workId = (WorksPage)taggedValue.payload;
                    view.onWorksLoaded(workId);
                }
                break;
            //用户发表用户背景
            case 655363:
                // Expects a non-null payload with at least one picture; the first picture's URI is
                // sent to changeBackground.
                PublishItem backgroundItem = (PublishItem)taggedValue.payload;
                UserBackgroundCondition condition = new UserBackgroundCondition();
                condition.spaceImage = backgroundItem.imgDetail.get(0).pictureUri;
                AppContext.getInstance().meRemoteService.changeBackground(condition);
                break;


            //创建空数据的提示
            case 655364:
                // This tag and 655366 lead to the same user info refresh.
                view.refreshUserInfo();
                break;

            //发表作品
            case 655367:
                // The payload is cast without a null check and passed to onWorksDeleted.
                Works works = (Works)taggedValue.payload;
                view.onWorksDeleted(works);
                break;

            //发表空白状态
            case 655366:
                view.refreshUserInfo();
                break;
        }
    }

    /**
     * PublishEvent carries no screen key, so every publish outcome reaches this presenter.
     */
    public void onEventMainThread(PublishEvent event) {
        switch (event.type) {
            case 524291:
                Works works = (Works)event.data;
                // Success drops the draft reference.
                draft = null;
                view.onWorksPublished(works);
                break;
            // publishing failed: keep the item as a failed draft
            case 524292:
                PublishItem item = (PublishItem)event.data;
                view.showError(R.string.publish_fail);
                // The state is set before updateItem so that the store saves it, and then the
                // view's publish list is refreshed.
                item.publishState = 2;
                draftStore.updateItem(item);
                view.refreshPublishList();
                break;
        }
    }

    @Override
    public void publishDraft() {
        // draft is overwritten on each call, so it becomes null when nothing is pending and no
        // upload starts.
        draft = draftStore.getPendingItem();
        if (draft != null) {
            AppContext.getInstance().publishService.uploadImage(draft);
        }
    }

    @Override
    public void updateCount(int count) {
        // The count goes straight to onTabChanged; nothing is stored.
        view.onTabChanged(count);
    }

    @Override
    public void onImageSelected(Intent data) {
        view.showProgress();
        // The path comes from the "data" extra; if that extra is missing, getStringExtra returns
        // null.
        String filePath = data.getStringExtra("data");
        PublishItem item = new PublishItem();
        item.publishId = publishId;
        // The name list and the path list stay aligned by index: "photo.jpeg" names the path at
        // the same position.
        item.fileNameList.add("photo.jpeg");
        item.filePathlist.add(filePath);
        AppContext.getInstance().meRemoteService.uploadPublishItem(item);
    }


    @Override
    public void updateLikeState(boolean hasMore, int dataId) {
        // hasMore is true on one's own page: own profile, else the other user's.
        if (hasMore) {
            AppContext.getInstance().meRemoteService.loadUserInfo(dataId);
        } else {
            AppContext.getInstance().meRemoteService.loadOtherUserInfo(dataId);
        }
    }

    @Override
    public void addFavorite(WorksPage workId) {
        // Passes the WorksPage to loadMyIdeaList and keeps nothing.
        AppContext.getInstance().meRemoteService.loadMyIdeaList(workId);
    }

    @Override
    public void toggleLike(PagedResult result) {
        // result.hasMore is true on one's own page: own fans, else the other user's.
        if (result.hasMore) {
            AppContext.getInstance().meRemoteService.loadMyFans(result);
        } else {
            AppContext.getInstance().meRemoteService.loadOtherFans(result);
        }
    }

    @Override
    public void toggleCollect(PagedResult result) {
        // result.hasMore is true on one's own page: own follows, else the other user's.
        if (result.hasMore) {
            AppContext.getInstance().meRemoteService.loadMyAttention(result);
        } else {
            AppContext.getInstance().meRemoteService.loadOtherAttention(result);
        }
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
