/*
 * Sends HOME_GetDesignerCity for a city id on a separate thread once started. Only on status 200
 * does it post ResultEvent code 131344 with the response list; on any other status nothing is
 * posted.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;
import api.ApiResponse;

import java.util.ArrayList;

class DesignerCityTask extends Thread {
    final DesignerService owner;
    final int cityId;

    DesignerCityTask(DesignerService service, int cityId) {
        super();
        owner = service;
        this.cityId = cityId;

    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetDesignerCity, cityId);
        if(response.statusCode == 200){
            ArrayList list = (ArrayList)response.data;
            EventBus.getDefault().post(new ResultEvent(131344, list));
        }
    }
}
