/*
 * Background thread that fetches the product list for a reference id: run sends refId, boxed as an
 * Integer, as the GET parameter through ServiceClient and posts the full ApiResponse on the
 * default EventBus under code 262198.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import event.ServiceEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class RefProductListTask extends Thread {
    final ProductService owner;

    final int refId;

    RefProductListTask(ProductService owner, int refId) {
        this.owner = owner;
        this.refId = refId;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetRefProductList, Integer.valueOf(this.refId));
        EventBus.getDefault().post(new ServiceEvent(262198, response));
    }
}
