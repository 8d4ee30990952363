/*
 * Thread that fetches the product categories and posts the response data under code 262210.
 * ProductCategoryPresenter casts that data to an ArrayList for setSpecials.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductCategoryTask extends Thread {

    final ProductService service;

    ProductCategoryTask(final ProductService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetProductCategory, null);
        // No arg is set, which suits ProductCategoryPresenter because it does not filter on arg.
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262210;
        serviceEvent.data = result.data;
        EventBus.getDefault().post(serviceEvent);
    }
}
