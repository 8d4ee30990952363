/*
 * Fetches one page of the user's collected products on a background thread, using the
 * ProductItemPage as the query, and posts a UserTaskEvent with code 0x51002. The status is never
 * checked: response.data is forwarded as it is, so after a failed request subscribers receive
 * whatever data the failed response holds.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductItemPage;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 收藏商品列表 ====================
class FetchCollectedProducts extends Thread {
    final UserTaskHub service;
    final ProductItemPage query;

    FetchCollectedProducts(UserTaskHub service, ProductItemPage query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetCollectProduct, this.query);
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x51002;
        message.data = response.data;
        EventBus.getDefault().post(message);
    }
}
