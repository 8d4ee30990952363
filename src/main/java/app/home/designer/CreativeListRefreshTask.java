/*
 * Thread that GETs the creative list for a CreativePage and always posts response.data as code
 * 131081.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CreativePage;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeListRefreshTask extends Thread {

    final CreativeService owner;
    final CreativePage request;

    CreativeListRefreshTask(CreativeService owner, CreativePage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeList,
                request);
        // CreativeListTask splits success (131072) from failure (131092). This task posts one code
        // for both, so subscribers must check data.
        ResultEvent event = new ResultEvent();
        event.code = 131081;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
