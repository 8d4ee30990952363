/*
 * Loads the user's points list with a GET, passing the ProductSpecialQuery as the request
 * parameters. On status 200 it posts a UserTaskEvent with code 0x51102 holding response.data. A
 * failed request posts nothing. As a Runnable, it lets the caller decide which thread blocks on
 * the request.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 积分列表 ====================
class FetchIntegrationList implements Runnable {
    final UserTaskHub service;
    final ProductSpecialQuery query;

    FetchIntegrationList(UserTaskHub service, ProductSpecialQuery query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetIntegrationList, query);
        if (200 == response.status) {
            UserTaskEvent message = new UserTaskEvent();
            message.code = 0x51102;
            message.data = response.data;
            EventBus.getDefault().post(message);
        }
    }
}
