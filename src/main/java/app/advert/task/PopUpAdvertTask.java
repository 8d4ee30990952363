/*
 * Background thread that requests the popup adverts with a GET and posts the response data in a
 * ResultEvent with its own code on the default EventBus.
 */
package app.advert.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import app.home.event.ResultEvent;
import api.ApiResponse;
import de.greenrobot.event.EventBus;

class PopUpAdvertTask extends Thread {

    final AdvertTaskManager owner;

    PopUpAdvertTask(AdvertTaskManager owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient
                .send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.GENERAL_PopUpAdvert, null);

        ResultEvent event = new ResultEvent();
        event.code = 132105;
        // For this command, AdvertHttpHandler.parseResponse turns a 200 response into a list of
        // ProductSpecialAd.
        event.data = response.data;
        EventBus.getDefault().post(event);
    }

}
