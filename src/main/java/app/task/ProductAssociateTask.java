/*
 * Thread that sends the given keyword to the product associate command and posts the response data
 * under code 262180.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ProductAssociateTask extends Thread {

    final ProductService service;
    final String keyword;

    ProductAssociateTask(final ProductService service, String keyword) {
        this.service = service;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_ProductGetAssociate, keyword);
        // The event carries neither an arg nor the keyword. When several of these tasks overlap,
        // their events arrive in completion order and a listener cannot tell which keyword each
        // answers.
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262180;
        serviceEvent.data = result.data;
        EventBus.getDefault().post(serviceEvent);
    }
}
