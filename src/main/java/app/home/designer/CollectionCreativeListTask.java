/*
 * Runs on its own thread to fetch collected creatives, cache them in the local store, and post the
 * result on the default EventBus under 131589. CollectionService.loadCollectionCreatives starts
 * it.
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

class CollectionCreativeListTask implements Runnable {

    final CollectionService service;
    final PageInfo request;

    CollectionCreativeListTask(CollectionService service, PageInfo request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.COLLECTION_GetCreativeList,
                    this.request);

        // The store is written only on a 200 with data present. Other statuses skip caching but
        // still post below.
        if (200 == response.statusCode && response.data != null) {
            SearchResult pageResult = (SearchResult)response.data;
            new InspirationManager().saveCreatives(pageResult.creatives);
        }

        // CollectionService.postMockCreatives also posts under 131589, but with a plain List of
        // Creative rather than a SearchResult. A listener for this code can therefore receive
        // either payload type.
        EventBus.getDefault().post(new ResultEvent(131589, response.data));
    }
}
