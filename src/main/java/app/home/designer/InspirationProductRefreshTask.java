/*
 * Same request and local save as InspirationProductListTask, but the result is posted as code
 * 131590. Subscribers can therefore handle it apart from list loads, which use 131587.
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

class InspirationProductRefreshTask implements Runnable {

    final CollectionService owner;
    final PageInfo request;

    InspirationProductRefreshTask(CollectionService owner, PageInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetInspirationProductList,
                request);
        // Saving needs both status 200 and non-null data; if either is missing, storage is skipped
        // but the event is still posted.
        if (response.statusCode == 200 && response.data != null) {
            InspirationManager manager = new InspirationManager();
            manager.saveProducts(((SearchResult) response.data).products);
        }
        // The payload is response.data even on failure, so subscribers must null-check it.
        EventBus.getDefault().post(new ResultEvent(
                131590, response.data));
    }
}
