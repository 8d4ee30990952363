/*
 * Fetches the user's message list with a GET on a background thread and posts a UserTaskEvent with
 * code 0x50901 holding response.data. The status is never checked, so the event is posted after
 * every request. Subscribers must cope with whatever data a failed response carries.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class FetchMessageList extends Thread {
    final UserTaskHub service;
    final ProductSpecialQuery query;

    FetchMessageList(UserTaskHub service, ProductSpecialQuery query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetMessageList, this.query);
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x50901;
        message.data = response.data;
        EventBus.getDefault().post(message);
    }
}
