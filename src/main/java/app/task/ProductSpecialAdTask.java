/*
 * Thread that fetches a special ad with no request parameter and posts the response data under
 * code 262211, tagged with arg.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductSpecialAdTask extends Thread {

    final ProductService service;
    final int arg;

    ProductSpecialAdTask(final ProductService service, int arg) {
        this.service = service;
        this.arg = arg;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetProductSpecialAd, null);
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262211;
        serviceEvent.data = result.data;
        // ProductSpecialPresenter keeps the event only when arg equals its categoryId, then casts
        // data to a single ProductSpecial for addSpecial.
        serviceEvent.arg = arg;
        EventBus.getDefault().post(serviceEvent);
    }
}
