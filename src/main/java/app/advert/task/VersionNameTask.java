/*
 * Background thread that requests the app version entries with a GET and posts the response data
 * in a ResultEvent on the default EventBus.
 */
package app.advert.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import app.home.event.ResultEvent;
import api.ApiResponse;
import de.greenrobot.event.EventBus;

class VersionNameTask extends Thread {

    final AdvertTaskManager owner;

    VersionNameTask(AdvertTaskManager owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient
                .send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.GENERAL_GetVersionName, null);

        ResultEvent event = new ResultEvent();

        event.code = 132098;
        // On HTTP 200, AdvertHttpHandler sets this to the String codeValue of the Android entry.
        event.data = response.data;
        EventBus.getDefault().post(event);
    }

}
