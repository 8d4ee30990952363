/*
 * Registers a new user on a background thread and maps the server status to a single UserTaskEvent
 * code posted on the default EventBus.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class RegisterUserTask extends Thread {
    final UserTaskHub service;
    final UserInfo user;

    RegisterUserTask(UserTaskHub service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.USER_Register, this.user);
        UserTaskEvent message = new UserTaskEvent();
        // 200 gives 0x50602, 1200 gives 0x50603 and 409 gives 0x50604; every other status falls
        // back to 0x50601, so a 500 posts 0x50601. Each check is an exact match, so their order
        // does not change the result.
        if (response.status == 200) {
            message.code = 0x50602;
        } else if (response.status == 1200) {
            message.code = 0x50603;
        } else if (response.status == 409) {
            message.code = 0x50604;
        } else {
            message.code = 0x50601;
        }
        EventBus.getDefault().post(message);
    }
}
