/*
 * Requests the points help content with a GET and no payload. On status 200 it posts a
 * UserTaskEvent with code 0x51101 carrying response.data. On any other status nothing is posted,
 * so a screen waiting for it gets no event. As a Runnable, it runs on whatever thread the caller
 * chooses.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 获取积分帮助信息 ====================
class FetchIntegrationHelp implements Runnable {
    final UserTaskHub service;

    FetchIntegrationHelp(UserTaskHub service) {
        this.service = service;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetIntegrationHelp, null);
        if (200 == response.status) {
            UserTaskEvent message = new UserTaskEvent();
            message.code = 0x51101;
            message.data = response.data;
            EventBus.getDefault().post(message);
        }
    }
}
