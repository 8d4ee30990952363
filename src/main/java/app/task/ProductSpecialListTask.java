/*
 * Thread that fetches the special list for id and posts the response data under code 262185,
 * carrying arg as the event's arg.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductSpecialListTask extends Thread {
    final ProductService service;
    final int id;
    final int arg;

    ProductSpecialListTask(final ProductService service, int id, int arg) {
        this.service = service;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public void run() {
        final ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetProductSpecialList, id);
        // Uses the three-argument ServiceEvent constructor. ProductSpecialPresenter matches arg
        // against its categoryId and casts data to an ArrayList of ProductSpecial.
        EventBus.getDefault().post(new ServiceEvent(262185, response.data, arg));

    }
}
