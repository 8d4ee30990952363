/*
 * Runs on its own thread to fetch collected designers, cache them in the local store, and post the
 * result on the default EventBus. CollectionService.loadCollectionDesigners starts it with the
 * caller's page request.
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

class CollectionDesignerListTask implements Runnable {

    final CollectionService service;
    final PageInfo request;

    CollectionDesignerListTask(CollectionService service, PageInfo request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.COLLECTION_GetDesignerList, this.request);

        // Designers are saved only on a 200 with a body. Otherwise caching is skipped and only the
        // event goes out.
        if (200 == response.statusCode && response.data != null) {
            SearchResult result = (SearchResult)response.data;
            new InspirationManager().saveDesigners(result.designers);
        }

        // CollectionService.postMockDesigners posts a plain List of Designer under the same
        // 131591. Listeners must therefore handle both a SearchResult and a list payload.
        ResultEvent result = new ResultEvent(131591, response.data);
        EventBus.getDefault().post(result);
    }
}
