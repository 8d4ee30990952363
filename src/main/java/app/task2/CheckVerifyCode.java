/*
 * Posts the user's verification code to the server on a background thread and reports the outcome
 * through a UserTaskEvent on the default EventBus. Status 200 gives 0x50503 and any other status
 * gives 0x50502.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class CheckVerifyCode extends Thread {
    final UserTaskHub service;
    final UserInfo user;

    CheckVerifyCode(UserTaskHub service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.USER_CheckVerifyCode, this.user);
        UserTaskEvent message = new UserTaskEvent();
        if (response.status == 200) {
            // RequestVerifyCode posts this same code, so a subscriber keyed only on the code
            // cannot tell the two tasks apart.
            message.code = 0x50503;
        } else {
            message.code = 0x50502;
        }
        EventBus.getDefault().post(message);
    }
}
