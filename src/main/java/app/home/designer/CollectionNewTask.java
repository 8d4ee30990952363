/*
 * Posts a designer to the collection endpoint on a worker thread. On success it records the
 * returned favorite id on that same Designer object and saves it locally. The outcome is then
 * broadcast on the default EventBus under 131334.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Designer;

import de.greenrobot.event.EventBus;

class CollectionNewTask implements Runnable {

    final DesignerService service;
    final Designer designer;

    CollectionNewTask(DesignerService service, Designer designer) {
        this.service = service;
        this.designer = designer;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.COLLECTION_New, this.designer);

        if (200 == response.statusCode) {
            // This changes the Designer instance the caller passed in, so any screen holding that
            // object sees the new favoriteId. The response data must be an Integer on a 200.
            this.designer.favoriteId = (Integer) response.data;

            new InspirationManager().saveDesigner(this.designer);
        }

        // Posted whatever the status, so the listener learns of failures too, through the raw
        // response data.
        ResultEvent event = new ResultEvent(131334, response.data);
        EventBus.getDefault().post(event);
    }
}
