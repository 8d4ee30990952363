/*
 * Posts a like, given as a FilterOption, to the server on its own thread. Only on a 200 response
 * does it post a HomemvpMessage on the default EventBus, carrying the same FilterOption that was
 * sent.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.FilterOption;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class AddLikeTask extends Thread {

    final HomemvpService service;
    final FilterOption like;

    AddLikeTask(HomemvpService service, FilterOption like) {
        this.service = service;
        this.like = like;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.POST, CmdInterface.HOMEMVP_AddLike, like);
        // Any other code posts no event, so a failed like is silent to listeners.
        if (response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393224;
            msg.obj = like;

            EventBus.getDefault().post(msg);
        }
    }
}
