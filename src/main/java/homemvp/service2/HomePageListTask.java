/*
 * Requests the home page list for a WorksPage with a GET on its own thread. On a 200 response it
 * posts a HomemvpMessage whose obj is the response data exactly as returned.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class HomePageListTask extends Thread {

    final HomemvpService service;
    final WorksPage worksPage;

    HomePageListTask(HomemvpService service, WorksPage worksPage) {
        this.service = service;
        this.worksPage = worksPage;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.GET, CmdInterface.HOMEMVP_GetHomePageList,
                worksPage);

        if(response.code == 200) {
            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393217;
            // Unlike the care and comment tasks, nothing from the request is copied onto the
            // result, and obj is null if the server sent no data.
            msg.obj = response.data;

            EventBus.getDefault().post(msg);
        }
    }
}
