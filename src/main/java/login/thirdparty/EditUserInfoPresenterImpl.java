/*
 * Presenter for editing the current user's profile and choosing one tag, reporting through a
 * TagListView. Requests go out through the login manager on the AppContext singleton, and replies
 * arrive as EventBus events on the main thread: a tag list to show, a save confirmation and a
 * title text. The condition object collects the fields of the pending save, and selectedTag
 * remembers the chosen tag so the confirmation handler can copy both into the current user. The
 * constructor registers on the EventBus, so release() must be called to unregister.
 */
package login.thirdparty;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.loginmvp.activity.TagListView;
import com.telderex.iwuse.loginmvp.model.EditUserInforCondition;
import com.telderex.iwuse.loginmvp.model.PhoneVerification;
import com.telderex.iwuse.publishmvp.model.TagItem;

import app.net.result.CodedPayload;
import de.greenrobot.event.EventBus;
import event.UserTaskEvent;

import java.util.ArrayList;
import java.util.Random;

public class EditUserInfoPresenterImpl implements EditUserInfoPresenter {

    /**
     * Reused across saves; each save overwrites tagId, nickname, photo and introduction before
     * sending.
     */
    private EditUserInforCondition condition = new EditUserInforCondition();
    private TagItem selectedTag;
    private TagListView view;

    public EditUserInfoPresenterImpl(TagListView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadAccountTags() {
        view.showProgress();

        PhoneVerification pv = new PhoneVerification();
        // Fixed values sent in place of a phone and code for the tag request.
        pv.phone = "ACCOUNT";
        pv.code = "ACCOUNTLABEL";
        AppContext.getInstance().loginManager.fetchSmallTags(pv);
    }

    @Override
    public void saveProfile(String nickname, String photo, String introduction, ArrayList<TagItem> tags) {
        if (StringUtils.isEmpty(nickname)) {
            view.showError(R.string.user_changename_hint);
            return;
        }

        // If several tags are selected, the last one in list order wins for both selectedTag and
        // condition.tagId.
        boolean anySelected = false;
        for (TagItem t : tags) {
            if (t.isSelect) {
                anySelected = true;
                selectedTag = t;
                condition.tagId = t.tagId;
            }
        }

        if (!anySelected) {
            view.showError(R.string.select_tag_please);
            return;
        }

        condition.nickname = nickname;
        condition.photo = photo;
        condition.introduction = introduction;

        view.showProgress();

        AppContext.getInstance().loginManager.editUserInfo(condition);
    }

    @Override
    public void saveWithRandomTag(ArrayList<TagItem> tags) {
        // Keeps the user's existing nickname, photo and introduction, so only the tag changes.
        String nickname = AppContext.getInstance().currentUser.nickName;
        String photo = AppContext.getInstance().currentUser.headImg;
        String introduction = AppContext.getInstance().currentUser.introduction;

        Random rand = new Random();
        // Picks an index in [0, size); an empty list throws, since Random.nextInt rejects a bound
        // of zero.
        selectedTag = tags.get(rand.nextInt(tags.size()));
        condition.tagId = selectedTag.tagId;

        condition.nickname = nickname;
        condition.photo = photo;
        condition.introduction = introduction;

        view.showProgress();

        AppContext.getInstance().loginManager.editUserInfo(condition);
    }

    @Override
    public EditUserInforCondition getCondition() {
        return condition;
    }

    public void onEventMainThread(CodedPayload msg) {
        switch (msg.code) {
            case 589824: {
                ArrayList<TagItem> tags = (ArrayList<TagItem>) msg.payload;

                // Preselects every tag whose levelName equals the user's current tag name and
                // points condition.tagId at it.
                String tagName = AppContext.getInstance().currentUser.tag.name;
                if (tagName != null) {
                    for (TagItem t : tags) {
                        if (tagName.equals(t.levelName)) {
                            condition.tagId = t.tagId;
                            t.isSelect = true;
                        }

                    }
                }

                boolean anySelected = false;
                for (TagItem t : tags) {
                    anySelected = (anySelected || t.isSelect);
                }
                // Ensures at least one tag shows as selected when none matched, e.g. with a null
                // tag name; this random pick sets only isSelect, not condition.tagId.
                if (!anySelected) {
                    Random rand = new Random();
                    tags.get(rand.nextInt(tags.size())).isSelect = true;
                }

                view.showTags(tags);
                view.hideProgress();
                break;
            }

            case 589826:
                // Copies the saved fields into the in-memory current user and persists it;
                // selectedTag is set by either save method, which must have run before this reply.
                AppContext.getInstance().currentUser.nickName = condition.nickname;
                AppContext.getInstance().currentUser.introduction = condition.introduction;
                AppContext.getInstance().currentUser.headImg = condition.photo;
                AppContext.getInstance().currentUser.tag.tagId = selectedTag.tagId;
                AppContext.getInstance().currentUser.tag.name = selectedTag.levelName;
                UserSessionHelper.saveUserInfo(AppContext.getInstance().currentUser);
                view.hideProgress();
                view.closeView();
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {
            case 328707: {
                // String.valueOf turns a null data into the text "null".
                String result = String.valueOf(msg.data);
                view.showTitle(result);
                view.hideProgress();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
