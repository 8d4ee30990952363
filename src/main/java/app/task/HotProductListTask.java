/*
 * Background thread that fetches the hot product list: run sends the query given at construction
 * as a GET through ServiceClient, takes the ApiResponse it returns, then posts that whole response
 * on the default EventBus under event code 262184 for subscribers.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import event.ServiceEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class HotProductListTask extends Thread {
    final ProductService owner;

    final ProductSpecialQuery query;

    HotProductListTask(ProductService owner, ProductSpecialQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetHotProductList, this.query);
        EventBus.getDefault().post(new ServiceEvent(262184, response));
    }
}
