/*
 * Fetches a designer's contacts with HOME_GetDesignerPhone on a separate thread once started. Only
 * on status 200 does it post ResultEvent code 131351 carrying the DesignerContacts; any other
 * status posts no event.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.DesignerContacts;

import de.greenrobot.event.EventBus;
import api.ApiResponse;

class DesignerPhoneTask extends Thread {
    final DesignerService owner;
    final int designerId;

    DesignerPhoneTask(DesignerService service, int designerId) {
        super();
        owner = service;
        this.designerId = designerId;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.send(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetDesignerPhone, designerId);
        if(response.statusCode == 200){
            DesignerContacts designerContacts = (DesignerContacts)response.data;
            EventBus.getDefault().post(new ResultEvent(131351, designerContacts));
        }
    }
}
