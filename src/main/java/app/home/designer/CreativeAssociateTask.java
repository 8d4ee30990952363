/*
 * Thread that sends the keyword string to the associate command as a GET and always posts a
 * ResultEvent with code 131097 carrying response.data.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeAssociateTask extends Thread {

    final CreativeService owner;
    final String keywords;

    CreativeAssociateTask(CreativeService owner, String keywords) {
        this.owner = owner;
        this.keywords = keywords;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_CreativeGetAssociate,
                keywords);
        // There is no status check, so the event also goes out on failure and subscribers must
        // handle whatever data comes back, including null.
        ResultEvent event = new ResultEvent();
        event.code = 131097;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
