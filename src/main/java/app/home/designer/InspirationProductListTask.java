/*
 * Fetches a page of inspiration products for a PageInfo and saves them locally when the reply is
 * 200 with data. It then posts response.data as code 131587 on every path.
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

class InspirationProductListTask implements Runnable {

    final CollectionService owner;
    final PageInfo request;

    InspirationProductListTask(CollectionService owner, PageInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetInspirationProductList,
                request);
        // The SearchResult cast comes only after both checks, so a failed or empty reply skips
        // storage instead of throwing.
        if (response.statusCode == 200 && response.data != null) {
            InspirationManager manager = new InspirationManager();
            manager.saveProducts(((SearchResult) response.data).products);
        }
        // Storage finishes before the post. InspirationProductReloadTask posts the same code, so
        // subscribers cannot tell the two results apart by code.
        EventBus.getDefault().post(new ResultEvent(
                131587, response.data));
    }
}
