/*
 * Fetches another page of creatives on a worker thread through the CollectionService entry point.
 * It posts the raw response data, unchecked and uncached, under a code chosen by the refresh flag,
 * so one endpoint can feed two separate listeners.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.PageInfo;

import de.greenrobot.event.EventBus;

class OtherCreativeListTask implements Runnable {

    final CollectionService service;
    final PageInfo request;
    final boolean refresh;

    OtherCreativeListTask(CollectionService service, PageInfo request, boolean refresh) {
        this.service = service;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.COLLECTION_GetOtherCreativeList, this.request);

        // Only the event code depends on refresh, never the request. True posts 131605 and false
        // posts 131592, so exactly one event goes out per run, even when the request fails.
        if (refresh) {
            ResultEvent result = new ResultEvent(131605, response.data);
            EventBus.getDefault().post(result);
        } else {
            ResultEvent result = new ResultEvent(131592, response.data);
            EventBus.getDefault().post(result);
        }
    }
}
