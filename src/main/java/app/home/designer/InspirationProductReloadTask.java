/*
 * Fetches inspiration products for a PageInfo, stores them locally when the reply is 200 with
 * data, and posts response.data as code 131587.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.home.model.SearchResult;
import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class InspirationProductReloadTask implements Runnable {

    final CollectionService owner;
    final PageInfo request;

    InspirationProductReloadTask(CollectionService owner, PageInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetInspirationProductList,
                request);
        // Both checks guard the cast to SearchResult, so products are saved only from a successful
        // reply with non-null data.
        if (response.statusCode == 200 && response.data != null) {
            InspirationManager manager = new InspirationManager();
            manager.saveProducts(((SearchResult) response.data).products);
        }
        // Shares code 131587 with InspirationProductListTask, so one handler receives both and
        // cannot tell which task sent the data.
        EventBus.getDefault().post(new ResultEvent(
                131587, response.data));
    }
}
