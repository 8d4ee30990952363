/*
 * Fetches messages of one type on a background thread, using the ProductSpecialQuery as parameters
 * for USER_GetMessageByTypeList, and posts a UserTaskEvent with code 0x50902. The status is not
 * checked, so response.data is forwarded after a failure too. FetchMessageList works the same way
 * with code 0x50901.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class FetchMessageByType extends Thread {
    final UserTaskHub service;
    final ProductSpecialQuery query;

    FetchMessageByType(UserTaskHub service, ProductSpecialQuery query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetMessageByTypeList, this.query);
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x50902;
        message.data = response.data;
        EventBus.getDefault().post(message);
    }
}
