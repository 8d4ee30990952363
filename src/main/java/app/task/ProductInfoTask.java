/*
 * Thread that fetches product info for id and posts the whole response, status code included,
 * under event code 262201.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductInfoTask extends Thread {
    final ProductService service;
    final int id;

    ProductInfoTask(final ProductService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetProductInfo, id);

        // Listeners receive the full ApiResponse rather than its data, so they must check its code
        // before using the payload.
        EventBus.getDefault().post(new ServiceEvent(262201, result));
    }
}
