/*
 * Thread that fetches second-level entries for category id and posts the response data under code
 * 262212, tagged with arg.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductCategoryTwoTask extends Thread {
    final ProductService service;
    final int id;
    final int arg;

    ProductCategoryTwoTask(final ProductService service, int id, int arg) {
        this.service = service;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetProductCategoryTwo,
                id);
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262212;
        serviceEvent.data = result.data;
        // ProductSpecialPresenter compares the arg, not the id, with its categoryId. For example,
        // arg 3 with id 12 fetches for 12 and feeds the presenter built with categoryId 3.
        serviceEvent.arg = arg;
        EventBus.getDefault().post(serviceEvent);
    }
}
