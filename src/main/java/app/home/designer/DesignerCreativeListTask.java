/*
 * Fetches a page of designer creatives on its own thread. It posts the raw response data under
 * 131333 regardless of the status code. Nothing is stored locally, and any checks for success or
 * null data are left to the event listener.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CreativePage;

import de.greenrobot.event.EventBus;

class DesignerCreativeListTask extends Thread {

    final DesignerService service;
    final CreativePage request;

    DesignerCreativeListTask(DesignerService service, CreativePage request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOME_GetDesignerCreativeList,
                this.request);

        // Posted unconditionally, so a failed request still produces exactly one event.
        ResultEvent event = new ResultEvent();
        event.code = 131333;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
