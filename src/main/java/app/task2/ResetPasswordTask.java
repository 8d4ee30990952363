/*
 * Sends a password reset for the given user. It posts the raw ApiResponse in a UserTaskEvent with
 * code 328709 whatever the status, so receivers must check the result themselves.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class ResetPasswordTask implements Runnable {
    final UserTaskHub service;

    final UserInfo userInfo;

    ResetPasswordTask(UserTaskHub service, UserInfo info) {
        this.service = service;
        userInfo = info;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.PUT, CmdInterface.USER_Resetpwd, userInfo);

        UserTaskEvent msg = new UserTaskEvent();
        msg.code =328709;
        msg.data =response;
        EventBus.getDefault().post(msg);

    }
}
