/*
 * Loads one designer's detail on its own thread. Unlike the other tasks here, it posts under
 * different codes for success and failure: a Designer under 131332 on a 200, and a null payload
 * under 131350 otherwise. Listeners can then tell the two cases apart by code alone.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Designer;

import de.greenrobot.event.EventBus;

class SubDesignerDetailTask extends Thread {

    final DesignerService service;
    final int designerId;

    SubDesignerDetailTask(DesignerService service, int designerId) {
        this.service = service;
        this.designerId = designerId;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOME_GetSubDesignerDetail,
                this.designerId);

        if (response.statusCode == 200) {
            // The response data must be a Designer whenever the status is 200, or the cast throws
            // on this worker thread.
            Designer result = (Designer) response.data;
            ResultEvent event = new ResultEvent(131332, result);
            EventBus.getDefault().post(event);
        } else {
            // Any non-200 status lands here, and the response body is dropped.
            ResultEvent event = new ResultEvent(131350, null);
            EventBus.getDefault().post(event);
        }
    }
}
