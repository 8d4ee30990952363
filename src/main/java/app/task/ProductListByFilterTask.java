/*
 * Background thread that loads the product list for one filter page: run wraps the
 * ProductSpecialPage in a new ProductSpecialQuery, sends it as a GET through ServiceClient and
 * posts the result on the default EventBus under code 262194.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import event.ServiceEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductListByFilterTask extends Thread {
    final ProductService owner;

    final ProductSpecialPage filter;

    final int position;

    ProductListByFilterTask(ProductService owner, ProductSpecialPage filter, int position) {
        this.owner = owner;
        this.filter = filter;
        this.position = position;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetProductList, new ProductSpecialQuery(this.filter));
        // Only response.data is posted, and position goes out as the event's arg, so the
        // subscriber gets back the position the caller passed in.
        EventBus.getDefault().post(new ServiceEvent(262194, response.data, this.position));
    }
}
