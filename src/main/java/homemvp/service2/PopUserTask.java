/*
 * Fetches the list behind HOMEMVP_GetPopUser for a UserPageQuery with a GET on its own thread. On
 * a 200 response it posts a HomemvpMessage with the response data unchanged as obj.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.UserPageQuery;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class PopUserTask extends Thread {

    final HomemvpService service;
    final UserPageQuery query;

    PopUserTask(HomemvpService service, UserPageQuery query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(
                HttpMethod.GET,
                CmdInterface.HOMEMVP_GetPopUser,
                query);

        // Unlike the care tasks, no query fields are copied onto the result; other codes post
        // nothing.
        if(response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393239;

            msg.obj = response.data;

            EventBus.getDefault().post(msg);
        }
    }
}
