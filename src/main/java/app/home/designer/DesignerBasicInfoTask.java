/*
 * Runs the HOME_GetSubDesignerDetail request for one designer id on its own thread once start() is
 * called. It posts a ResultEvent on the default EventBus: code 131330 with the Designer on status
 * 200, and code 131353 with null data otherwise.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Designer;

import de.greenrobot.event.EventBus;
import api.ApiResponse;

class DesignerBasicInfoTask extends Thread {
    final DesignerService owner;
    final int designerId;

    DesignerBasicInfoTask(DesignerService service, int id) {
        super();
        owner = service;
        this.designerId = id;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetSubDesignerDetail, designerId);
        if(response.statusCode == 200){
            // The cast depends on the response handler for this command having set data to a
            // Designer.
            Designer d = (Designer)response.data;
            EventBus.getDefault().post(new ResultEvent(131330, d));
        }
        else{
            EventBus.getDefault().post(new ResultEvent(131353, null));
          }
    }
}
