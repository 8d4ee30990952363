/*
 * Fetches one designer's details by id and posts the response data, without checking the status,
 * in a UserTaskEvent with code 329474.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class GetDesignerDetailTask extends Thread {
    final UserTaskHub service;

    final int designerId;

    GetDesignerDetailTask(UserTaskHub service, int designerId) {
        this.service = service;
        this.designerId = designerId;
    }

    @Override
    public void run() {
        // The int id is boxed because request takes an object parameter.
        ApiResponse result = ServiceClient.request(HttpMethod.GET, CmdInterface.USER_GetDesignerDetail, Integer.valueOf(designerId));

        UserTaskEvent msg = new UserTaskEvent();
        msg.code = 329474;
        msg.data = result.data;
        EventBus.getDefault().post(msg);
    }
}
