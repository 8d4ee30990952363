/*
 * TimerTask that fetches product info for id and posts the whole response under code 262153.
 * loadProductDetailDelayed runs it 500 ms after scheduling.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class ProductInfoDelayTask extends TimerTask {
    final ProductService service;
    final int id;

    ProductInfoDelayTask(final ProductService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetProductInfo, id);

        // The request matches ProductInfoTask's, but the event code differs (262153 versus
        // 262201), so listeners can tell delayed loads from immediate ones.
        EventBus.getDefault().post(new ServiceEvent(262153, result));
    }
}
