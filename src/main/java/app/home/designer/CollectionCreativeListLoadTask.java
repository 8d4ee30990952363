/*
 * Runs on its own thread to fetch one page of collected creatives, cache them in the local store,
 * and broadcast the outcome on the default EventBus.
 * CollectionService.loadCollectionCreativesPaged creates it with the caller's page request and
 * starts it.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.home.model.SearchResult;

import de.greenrobot.event.EventBus;

class CollectionCreativeListLoadTask implements Runnable {

    final CollectionService service;
    final PageInfo request;

    CollectionCreativeListLoadTask(CollectionService service, PageInfo request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.COLLECTION_GetCreativeList,
                this.request);

        // Caching happens only when the status is 200 and a body is present. On any other response
        // the local store is left untouched.
        if (200 == response.statusCode && response.data != null) {
            SearchResult pageResult = (SearchResult)response.data;
            new InspirationManager().saveCreatives(pageResult.creatives);
        }

        // This is posted on every path, failures included, so a listener for 131586 always gets
        // one event per run. On failure the data may be null or whatever the response carried.
        EventBus.getDefault().post(new ResultEvent(131586, response.data));
    }
}
