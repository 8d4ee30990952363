/*
 * Fetches the creative list for the given CountPair query and posts the response data as a
 * UserTaskEvent with code 329473.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.CountPair;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class GetCreativeListTask extends Thread {
    final UserTaskHub service;

    final CountPair query;

    GetCreativeListTask(UserTaskHub service, CountPair query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        // No status check is made, so receivers get whatever data the reply carries, whether it
        // succeeded or failed.
        ApiResponse result = ServiceClient.request(HttpMethod.GET, CmdInterface.USER_GetCreativeList, query);

        UserTaskEvent msg = new UserTaskEvent();
        msg.code = 329473;
        msg.data = result.data;
        EventBus.getDefault().post(msg);
    }
}
