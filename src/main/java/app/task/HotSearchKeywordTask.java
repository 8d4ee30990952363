/*
 * Runnable that fetches hot search keywords and posts the response data under code 262166.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class HotSearchKeywordTask implements Runnable {
    final ProductService service;

    HotSearchKeywordTask(final ProductService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_HotSearchKeyword, null);
        // Only a 200 response produces an event. On any other code nothing is posted, so a waiting
        // screen gets no failure signal from this task.
        if (200 == result.code) {
            EventBus.getDefault().post(new ServiceEvent(262166, result.data));
        }
    }
}
