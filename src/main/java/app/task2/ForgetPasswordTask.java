/*
 * Sends a forgotten-password request for the user and posts a UserTaskEvent with code 0x50404
 * whatever the status. The whole ApiResponse is attached, with its data replaced by the user's
 * mobile number. Subscribers read the outcome from its status and the phone number from its data.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class ForgetPasswordTask extends Thread {
    final UserTaskHub service;
    final UserInfo user;

    ForgetPasswordTask(UserTaskHub service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.USER_Forgetpwd, this.user);
        UserTaskEvent message = new UserTaskEvent();
        response.data = this.user.mobile;
        message.data = response;
        message.code = 0x50404;
        EventBus.getDefault().post(message);
    }
}
