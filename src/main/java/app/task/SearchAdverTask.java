/*
 * Thread that fetches the search-page advert and posts only the response data under code 262167.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class SearchAdverTask extends Thread {

    final ProductService service;

    SearchAdverTask(final ProductService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_SearchGetAdver, null);
        // The status code is not passed on, so a listener sees a failure only as whatever data the
        // failed response holds.
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262167;
        serviceEvent.data = result.data;
        EventBus.getDefault().post(serviceEvent);
    }
}
