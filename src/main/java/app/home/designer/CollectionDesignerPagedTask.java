/*
 * Fetches a page of collected designers from the server, stores them locally on success, then
 * posts the outcome on EventBus as code 131588. As a Runnable, it runs on whatever thread the
 * caller gives it.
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

class CollectionDesignerPagedTask implements Runnable {

    final CollectionService owner;
    final PageInfo request;

    CollectionDesignerPagedTask(CollectionService owner, PageInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetDesignerList,
                request);
        // The cast to SearchResult happens only after both checks, so a failed or empty reply
        // skips storage instead of throwing.
        if (response.statusCode == 200 && response.data != null) {
            InspirationManager manager = new InspirationManager();
            manager.saveDesigners(((SearchResult) response.data).designers);
        }
        // Posted on every path with response.data, which can be null. Storage finishes first, so
        // subscribers can already read the saved designers.
        EventBus.getDefault().post(new ResultEvent(131588, response.data));
    }
}
