/*
 * Requests a page of designers with HOME_GetDesignerList, using the given PageInfo, on a separate
 * thread once started. It posts ResultEvent code 131329 with the response list on status 200, and
 * code 131348 with null data otherwise.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.PageInfo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;

import java.util.ArrayList;

class HomeDesignerListTask extends Thread {
    final DesignerService owner;
    final PageInfo query;

    HomeDesignerListTask(DesignerService service, PageInfo query) {
        super();
        owner = service;
        this.query = query;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetDesignerList, query);
        if(response.statusCode == 200){
            ArrayList list = (ArrayList)response.data;
            EventBus.getDefault().post(new ResultEvent(131329, list));
        }
        else{
          EventBus.getDefault().post(new ResultEvent(131348, null));
        }
    }
}
