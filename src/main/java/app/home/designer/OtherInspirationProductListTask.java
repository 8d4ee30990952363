/*
 * Fetches another list of inspiration products on a worker thread and posts the raw response data
 * on the default EventBus. No status check or local caching is done. The refresh flag set at
 * construction picks which of two event codes carries the result.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.PageInfo;

import de.greenrobot.event.EventBus;

class OtherInspirationProductListTask implements Runnable {

    final CollectionService service;
    final PageInfo request;
    final boolean refresh;

    OtherInspirationProductListTask(CollectionService service, PageInfo request, boolean refresh) {
        this.service = service;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.COLLECTION_GetOtherInspirationProductList, this.request);

        // The refresh flag never alters the request. True posts under 131606 and false under
        // 131593, so exactly one event is posted for each run, even when the request fails.
        if (refresh) {
            ResultEvent result = new ResultEvent(131606, response.data);
            EventBus.getDefault().post(result);
        } else {
            ResultEvent result = new ResultEvent(131593, response.data);
            EventBus.getDefault().post(result);
        }
    }
}
