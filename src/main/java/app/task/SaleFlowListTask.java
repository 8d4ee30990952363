/*
 * Thread that requests one sale-flow page, described by the ProductGroupPage it was given, and
 * posts the whole response under code 262199.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductGroupPage;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class SaleFlowListTask extends Thread {
    final ProductService service;
    final ProductGroupPage page;

    SaleFlowListTask(final ProductService service, final ProductGroupPage page) {
        this.service = service;
        this.page = page;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetSaleFlowList, page);
        // Posting the response rather than its data leaves the status code for listeners to check.
        // With no arg set, overlapping page requests can be told apart only by content.
        EventBus.getDefault().post(new ServiceEvent(262199, result));
    }
}
