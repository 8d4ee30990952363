/*
 * Thread that GETs the product list tied to one creative id and always posts code 131074 with
 * response.data.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeProductListTask extends Thread {

    final CreativeService owner;
    final int creativeId;

    CreativeProductListTask(CreativeService owner, int creativeId) {
        this.owner = owner;
        this.creativeId = creativeId;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeProductList,
                Integer.valueOf(creativeId));
        // Failures are not filtered out, so the payload may be null and subscribers must check it
        // before use.
        ResultEvent event = new ResultEvent();
        event.code = 131074;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
