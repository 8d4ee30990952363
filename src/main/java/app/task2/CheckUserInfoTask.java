/*
 * Submits the user's info with a PUT to the USER_CheckUserInfo command on a background thread. It
 * then posts a UserTaskEvent on the default EventBus carrying 0x50803 for status 200, or 0x50804
 * for any other status. The event carries no data, only the outcome code.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class CheckUserInfoTask extends Thread {
    final UserTaskHub service;
    final UserInfo user;

    CheckUserInfoTask(UserTaskHub service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.PUT, MsgInterface.CmdInterface.USER_CheckUserInfo, this.user);
        UserTaskEvent message = new UserTaskEvent();
        if (response.status == 200) {
            message.code = 0x50803;
        } else {
            message.code = 0x50804;
        }
        EventBus.getDefault().post(message);
    }
}
