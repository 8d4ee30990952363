/*
 * Exposes the login-related remote calls as fire-and-forget methods: each call creates and starts
 * a new worker thread for one request and returns at once. The result later arrives as an EventBus
 * event posted by that thread. No state is shared between calls, so concurrent calls each run
 * their own request.
 */
package login.remote;

import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.loginmvp.model.BoundPhoneCondition;
import com.telderex.iwuse.loginmvp.model.EditUserInforCondition;
import com.telderex.iwuse.loginmvp.model.PhoneVerification;

public class LoginRemoteService implements BaseService {

    @Override
    public boolean isEnabled() {
        // Unconditionally true; nothing here can disable these calls.
        return true;
    }

    /**
     * 获取小标签
     */
    public void fetchSmallTags(final PhoneVerification phoneVerification) {
        new FetchSmallTagsTask(this, phoneVerification).start();
    }

    /**
     * 推荐领域达人
     */
    public void fetchRecommendedTalents() {
        new FetchRecommendedTalentsTask(this).start();
    }
    
    
    /**
     * 编辑用户信息
     *
     * @param condition
     */
    public void editUserInfo(final EditUserInforCondition condition) {
        new EditUserInfoTask(this, condition).start();
    }

    /**
     * 绑定手机
     *
     * @param condition
     */
    public void bindPhone(final BoundPhoneCondition condition) {
        new BindPhoneTask(this, condition).start();
    }

    public void sendVerifyCode(String phone) {
        new SendVerifyCodeTask(this, phone).start();
    }
}
