/*
 * Thread that GETs one special's detail by id and posts code 131088 with response.data whatever
 * the outcome.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class SpecialDetailTask extends Thread {

    final CreativeService owner;
    final int specialId;

    SpecialDetailTask(CreativeService owner, int specialId) {
        this.owner = owner;
        this.specialId = specialId;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetSpecialDetail,
                Integer.valueOf(specialId));
        // With no status filter, a failed call still posts, possibly with null data, so
        // subscribers must validate it.
        ResultEvent event = new ResultEvent();
        event.code = 131088;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
