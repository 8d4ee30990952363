/*
 * Runnable that fetches the collected product list with a GET request and posts the response's
 * data, not the whole response, under code 262148.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CollectionListTask implements Runnable {
    final ProductService service;

    CollectionListTask(final ProductService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetProductList, null);

        // Listeners receive no status code, so a failed request reaches them only as whatever data
        // the response holds.
        EventBus.getDefault().post(
                new ServiceEvent(262148, result.data));
    }
}
