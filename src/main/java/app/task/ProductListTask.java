/*
 * Background thread that fetches the product list: run sends its ProductSpecialQuery as a GET
 * through ServiceClient and posts the full ApiResponse on the default EventBus under code 262213;
 * the reload task calls the same endpoint but posts 262145.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import event.ServiceEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductListTask extends Thread {
    final ProductService owner;

    final ProductSpecialQuery query;

    ProductListTask(ProductService owner, ProductSpecialQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetProductList, this.query);
        EventBus.getDefault().post(new ServiceEvent(262213, response));
    }
}
