/*
 * Background thread that fetches a special's detail: run sends its ProductSpecialQuery as a GET
 * through ServiceClient and, once the ApiResponse comes back, posts it whole on the default
 * EventBus under code 262192 for subscribers.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import event.ServiceEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class SpecialDetailTask extends Thread {
    final ProductService owner;

    final ProductSpecialQuery query;

    SpecialDetailTask(ProductService owner, ProductSpecialQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetSpecialDetail, this.query);
        EventBus.getDefault().post(new ServiceEvent(262192, response));
    }
}
