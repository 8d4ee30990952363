/*
 * Presenter that validates phone login input, sends it through the user service on the AppContext
 * singleton and reacts to results posted on the EventBus. The login type doubles as a request id:
 * replies whose arg differs are ignored, so only the type of the latest login sent is handled. On
 * success it posts a follow-up event and starts loading follows, collections and several care
 * feeds.
 */
package login.thirdparty;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.RegisterView;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Login type values; the chosen one is also stored as requestId to match replies.
     */
    public static int TYPE_PASSWORD = 100;
    public static int TYPE_VERIFY_CODE = 101;
    private RegisterView view;
    private UserInfo user = new UserInfo();
    private int requestId;

    public LoginPresenterImpl(RegisterView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }
    @Override
    public void login(String mobile, String passwordOrCode, int type) {
        // The phone must be 11 characters starting with '1', and the password or code 1 to 20
        // characters, e.g. a 21-character entry is rejected.
        if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11) {
            view.showToast(R.string.prompt_mobile_error);
        } else if (passwordOrCode == null || "".equals(passwordOrCode) || passwordOrCode.length() > 20) {
            view.showToast(R.string.prompt_password_invalid);
        } else {
            // Set before the request goes out so the success or failure reply can be matched
            // against it.
            requestId = type;
            user.mobile = mobile;
            user.userName = mobile;
            user.password = passwordOrCode;
            view.showProgress();
            AppContext.getInstance().userService.login(user, type);
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {
            case 327688:
                // The success branch does not hide progress; only the failure case and the 328193
                // case do.
                if (msg.arg == requestId) {
                    view.showToast(R.string.login_success);

                    // 登录成功
                    UserTaskEvent lsmsg = new UserTaskEvent();
                    lsmsg.code = 327699;
                    EventBus.getDefault().post(lsmsg);
                    UserInfo u =AppContext.getInstance().currentUser;

                    // A missing or empty tag name sends the user to the recommended-talent page.
                    if (u.tag.name == null || "".equals(u.tag.name)) {
                        view.openRecommendTalent();
                    }

                    AppContext.getInstance().userService.loadFollows(false);
                    AppContext.getInstance().userService.loadCollections();
                    AppContext.getInstance().homemvpService.fetchCareIdea(new WorksPage());
                    AppContext.getInstance().homemvpService.fetchCareWorks(new WorksPage());
                    AppContext.getInstance().homemvpService.fetchCareSpecial(new WorksPage());

                    AppContext.getInstance().advertTaskManager.notifyDiscountUser();
                    // The unread-message query runs only when the global login flag is set.
                    if (AppConfig.isLogin) {

                        ProductSpecialQuery query = new ProductSpecialQuery();
                        query.endTime = "UNREAD";
                        query.pageSize = 1;
                        AppContext.getInstance().advertTaskManager.fetchMessagesByType(query);
                    }
                }
                break;

            case 327689:
                if (msg.arg == requestId) {
                    view.hideProgress();
                    view.showToast(R.string.prompt_login_falied);
                }
                break;

            case 328193:
                view.hideProgress();
                view.closeView();
            default:
                break;
        }
    }
}
