/*
 * Worker thread started by BindPhonePresenterImpl with an event whose payload is a login token. It
 * stores the token on the current user, fetches user info with a blocking service request,
 * rebuilds and persists the current user from the reply, then starts loading collections, follows
 * and feeds. Whatever the token, it ends by asking the presenter's view to open the
 * recommended-talent page.
 */
package login.thirdparty;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.user.model.UserInfo;

import app.net.result.CodedPayload;
import api.ApiResponse;

class TokenLoginThread extends Thread {

    private final BindPhonePresenterImpl presenter;
    private final CodedPayload event;

    public TokenLoginThread( BindPhonePresenterImpl presenter, CodedPayload event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void run() {
        String token = (String) event.payload;

        if (!StringUtils.isEmpty(token)) {
            AppContext.getInstance().currentUser.token = token;
            ApiResponse resp = ServiceClient.request(
                    HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetUserInfo, null);
            UserInfo returnedUser =null;
            // With no data the current user keeps its old fields plus the new token, and nothing
            // is saved here.
            if (resp.data != null) {
                // A fresh UserInfo gets only the listed fields from the reply plus this token,
                // then replaces the current user and is persisted.
                UserInfo user = new UserInfo();
                returnedUser = (UserInfo) resp.data;
                user.userId = returnedUser.userId;
                user.headImg = returnedUser.headImg;
                user.mobile = returnedUser.mobile;
                user.nickName = returnedUser.nickName;
                user.userType = returnedUser.userType;
                user.discountUser = returnedUser.discountUser;
                user.introduction = returnedUser.introduction;
                user.token = token;
                user.tag = returnedUser.tag;
                AppContext.getInstance().currentUser = user;
                UserSessionHelper.saveUserInfo(user);
            }

            // Runs whether or not the reply carried data.
            UserSessionHelper.loadUserInfo();
            AppContext.getInstance().inspirationService.loadCollectionProducts(new PageInfo());
            AppContext.getInstance().userService.loadFollows(false);
            // These extra loads run only when the global login flag is set.
            if (AppConfig.isLogin) {//登陆成功后
                AppContext.getInstance().userService.loadFollows(false);
                AppContext.getInstance().userService.loadCollections();
                AppContext.getInstance().homemvpService.fetchCareIdea(new WorksPage());
                AppContext.getInstance().homemvpService.fetchCareWorks(new WorksPage());
                AppContext.getInstance().homemvpService.fetchCareSpecial(new WorksPage());
            }
        }
        // Also reached when the token is empty, in which case no request or load was made.
        presenter.view.openRecommendTalent();
    }
}
