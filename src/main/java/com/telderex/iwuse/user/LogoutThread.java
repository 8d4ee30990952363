/*
 * Signs the current user out on a background thread. It logs out of third-party login, drops the
 * token, clears the stored addresses and the saved login info, and resets the global login state
 * to a fresh empty UserInfo. Only after these resets does it announce the change through four
 * EventBus posts.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import app.home.event.ResultEvent;
import login.thirdparty.ThirdLoginPresenterImpl;

class LogoutThread extends Thread {

    final SettingActivity activity;

    LogoutThread(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThirdLoginPresenterImpl.logout();
        // The token is nulled on the old user object before that object is replaced, so any code
        // still holding it also loses the token.
        AppContext.getInstance().currentUser.token = null;

        AppContext.getInstance().addressDataManager.clear();
        UserSessionHelper.clearLoginInfo(activity);
        AppContext.getInstance().loginState = 327683;
        AppContext.getInstance().currentUser = new UserInfo();
        AppConfig.isLogin = false;
        // The posts go out in this order: UserTaskEvent 327682, ResultEvent 132100, ResultEvent
        // 132102, then UserTaskEvent 327699. sessionValid is cleared only after the first post, so
        // handlers of 327682 still see it true.
        UserTaskEvent message = new UserTaskEvent();
        message.code = 327682;
        EventBus.getDefault().post(message);
        AppContext.getInstance().sessionValid = false;
        ResultEvent event = new ResultEvent();
        event.code = 132100;
        EventBus.getDefault().post(event);
        ResultEvent event1 = new ResultEvent();
        event1.code = 132102;
        EventBus.getDefault().post(event1);
        UserTaskEvent event2 = new UserTaskEvent();
        event2.code = 327699;
        EventBus.getDefault().post(event2);
    }
}
