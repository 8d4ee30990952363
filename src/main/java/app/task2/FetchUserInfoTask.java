/*
 * Fetches the current user's profile using the token of AppContext's current user, then posts a
 * UserTaskEvent. Status 200 sets code 0x50401 with response.data, and 401 sets 0x50605 with no
 * data. Any other status still posts the event, with the code and data a new UserTaskEvent starts
 * with.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class FetchUserInfoTask implements Runnable {
    final UserTaskHub service;

    FetchUserInfoTask(UserTaskHub service) {
        this.service = service;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetUserInfo, AppContext.getInstance().currentUser.token);
        UserTaskEvent message = new UserTaskEvent();
        if (response.status == 200) {
            message.code = 0x50401;
            message.data = response.data;
        } else if (response.status == 401) {
            message.code = 0x50605;
        }
        EventBus.getDefault().post(message);
    }
}
