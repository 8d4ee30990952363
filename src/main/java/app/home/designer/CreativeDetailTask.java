/*
 * Thread that GETs the detail of one creative by its id, boxed as an Integer, and always posts
 * code 131073 with response.data.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeDetailTask extends Thread {

    final CreativeService owner;
    final int creativeId;

    CreativeDetailTask(CreativeService owner, int creativeId) {
        this.owner = owner;
        this.creativeId = creativeId;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeDetail,
                Integer.valueOf(creativeId));
        // Also posted on failure, so a subscriber matching 131073 must be ready for null or
        // unexpected data.
        ResultEvent event = new ResultEvent();
        event.code = 131073;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
