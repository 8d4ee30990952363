/*
 * Background thread that sends the given ProductSpecialQuery with a GET for the message-by-type
 * command, then posts the response data in a ResultEvent on the default EventBus.
 */
package app.advert.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import app.home.event.ResultEvent;
import api.ApiResponse;
import de.greenrobot.event.EventBus;

class MessageTypeTask extends Thread {

    final AdvertTaskManager owner;

    final ProductSpecialQuery request;

    MessageTypeTask(AdvertTaskManager owner, ProductSpecialQuery request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response =
                ServiceClient.send(HttpRequest.HttpMethod.GET,
                        MsgInterface.CmdInterface.USER_GetMessageByTypeList, request);
        ResultEvent event = new ResultEvent();

        // DeviceActiveTask posts this same code, so a subscriber must tell the two apart by the
        // payload.
        event.code = 132099;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }

}
