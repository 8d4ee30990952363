/*
 * Uploads a picked photo and applies the result as the user's head image. The constructor
 * registers on the default EventBus, and unregister must be called to stop delivery.
 * onImageSelected posts the file through meRemoteService; a TaggedValue with tag 655381 then
 * triggers updateUserInfo, and a UserTaskEvent with code 328707 shows its data as the title and
 * hides the progress.
 */
package app.presenter;

import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.memvp.activity.LoadingView;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import app.holder.TaggedValue;
import event.UserTaskEvent;

public class PhotoUploadPresenter implements PhotoPresenter {

    private LoadingView view;
    private int commentIndex;
    /**
     * Static, so one value is shared by every instance; it starts at REQUEST_PICK, which is 100,
     * and only an instance whose commentIndex equals it handles TaggedValue events.
     */
    public static int activeTabIndex = PhotoUploadPresenter.REQUEST_PICK;
    public PhotoUploadPresenter(LoadingView view, int commentIndex) {
        this.view = view;
        this.commentIndex = commentIndex;
        EventBus.getDefault().register(this);
    }

    public static final int REQUEST_PICK = 100;
    public static final int REQUEST_CAPTURE = 101;
    public void onEventMainThread(TaggedValue tv) {
        if (activeTabIndex != commentIndex) {
            return;
        }
        switch (tv.tag) {
            // uploaded picture becomes the user's head image
            case 655381: {
                PublishItem backgroundItem = (PublishItem) tv.payload;
                UserInfo condition = new UserInfo();
                // Expects at least one picture; the first URI becomes headImg on an otherwise
                // empty UserInfo.
                condition.headImg = backgroundItem.imgDetail.get(0).pictureUri;
                AppContext.getInstance().userService.updateUserInfo(condition);
                break;
            }
        }
    }

    /**
     * This handler has no tab filter, so each registered instance reacts.
     */
    public void onEventMainThread(UserTaskEvent em) {
        String fileName = null;
        switch (em.code) {
            case 328707:
                // String.valueOf turns null data into the text "null".
                fileName = String.valueOf(em.data);
                view.showTitle(fileName);
                view.hideProgress();
                break;
        }
    }
    @Override
    public void onImageSelected(Intent data) {

        view.showProgress();
        String filePath = data.getStringExtra("data");
        PublishItem item = new PublishItem();
        item.fileNameList.add("photo.jpeg");
        item.filePathlist.add(filePath);
        AppContext.getInstance().meRemoteService.postPublishItem(item);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
