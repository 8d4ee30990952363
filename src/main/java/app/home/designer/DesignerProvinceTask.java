/*
 * Thread that GETs the province list with no argument and, only on a 200 reply, posts it as code
 * 131337.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.util.ArrayList;

class DesignerProvinceTask extends Thread {

    final DesignerService owner;

    DesignerProvinceTask(DesignerService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetDesignerProvince,
                null);
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            // Data is cast to a raw ArrayList before posting, so a non-list payload throws here
            // and nothing is posted. Non-200 replies also post nothing.
            ArrayList body = (ArrayList) response.data;
            EventBus.getDefault().post(new ResultEvent(131337, body));
        }
    }
}
