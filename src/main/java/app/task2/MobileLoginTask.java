/*
 * Login, profile fetch and session setup run in sequence. A 200 login marks the app logged in and
 * installs the partly filled userInfo as the current user before the profile GET is sent. The
 * fetched profile fields are then copied onto that same object, which is saved through
 * UserSessionHelper and reported to Umeng analytics.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import event.UserTaskEvent;

/**
 * Runs a mobile-number login on its own thread and reports the outcome as one UserTaskEvent. The
 * caller's requestCode comes back in msg.arg so the receiver can match the reply to its request.
 */
class MobileLoginTask extends Thread {
    final UserTaskHub service;

    final UserInfo userInfo;
    final int requestCode;

    MobileLoginTask(UserTaskHub service, UserInfo user, int code) {
        this.service = service;
        userInfo = user;
        requestCode = code;
    }

    @Override
    public void run() {
        ApiResponse result = ServiceClient.request(HttpMethod.POST, CmdInterface.USER_LoginWithMobile, userInfo);

        //得到返回结果
        UserTaskEvent msg = new UserTaskEvent();
        // Set before the status check so both the success and the failure event carry the caller's
        // code.
        msg.arg = requestCode;


        if (result.statusCode == 200) {
            // 327688: mobile login succeeded
            msg.code = 327688;
            // The login reply's data is taken as the token and stored on userInfo before that
            // object becomes the current user.
            userInfo.token = result.data.toString();
            AppConfig.isLogin = true;
            // The success code doubles as the login type recorded on the user and on AppContext.
            userInfo.loginType = 327688;
            AppContext.getInstance().loginType = 327688;
            AppContext.getInstance().currentUser = userInfo;
            ApiResponse result2 = ServiceClient.request(HttpMethod.GET, CmdInterface.USER_GetUserInfo, null);
            // If the profile fetch returns no data, the login state stays set, and the success
            // event is posted with data unset.
            if (result2.data != null) {
                UserInfo userInfo2 = (UserInfo) result2.data;
                userInfo.userId = userInfo2.userId;
                userInfo.headImg = userInfo2.headImg;
                userInfo.mobile = userInfo2.mobile;
                userInfo.nickName = userInfo2.nickName;
                userInfo.userType = userInfo2.userType;
                userInfo.discountUser = userInfo2.discountUser;
                userInfo.credit = userInfo2.credit;
                userInfo.introduction = userInfo2.introduction;
                userInfo.tag = userInfo2.tag;
                userInfo.showTag = userInfo2.showTag;
                AppContext.getInstance().currentUser = userInfo;
                UserSessionHelper.saveUserInfo(userInfo);
                msg.data = userInfo;
                // Reports the sign-in to Umeng analytics under the userId converted to a string.
                MobclickAgent.onProfileSignIn("" + userInfo.userId);
            }
        } else {
            // 327689: mobile login failed
            msg.code = 327689;
        }
        EventBus.getDefault().post(msg);
    }
}
