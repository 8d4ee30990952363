/*
 * Fetches one idea's detail by id with a GET on its own thread. On a 200 response it posts a
 * HomemvpMessage with the raw response data as obj.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class IdeaDetailTask extends Thread {


    final HomemvpService service;
    final int id;

    IdeaDetailTask(HomemvpService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.GET, CmdInterface.HOMEMVP_GetIdeaDetail, id);

        // Other codes post nothing; obj is null whenever a 200 carries no data.
        if(response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393220;

            msg.obj = response.data;

            EventBus.getDefault().post(msg);
        }

    }
}
