/*
 * Sends the user's phone-code check to the server on a background thread. It then posts a
 * UserTaskEvent on the default EventBus with code 0x50801 when the status is 200, or 0x50802 for
 * any other status. No response data is attached, so subscribers learn only pass or fail.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class CheckPhoneCode extends Thread {
    final UserTaskHub service;
    final UserInfo user;

    CheckPhoneCode(UserTaskHub service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.USER_CheckPhoneCode, this.user);
        UserTaskEvent message = new UserTaskEvent();
        if (response.status == 200) {
            message.code = 0x50801;
        } else {
            message.code = 0x50802;
        }
        EventBus.getDefault().post(message);
    }
}
