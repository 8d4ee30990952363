/*
 * Submits an Accuse with a POST on its own thread. On a 200 response it posts a HomemvpMessage
 * with no payload, so the event alone signals success.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.Accuse;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class PostAccuseTask extends Thread {

    final HomemvpService service;
    final Accuse accuse;

    PostAccuseTask(HomemvpService service, Accuse accuse) {
        this.service = service;
        this.accuse = accuse;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.POST, CmdInterface.HOMEMVP_PostAccuse, accuse);

        if (response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393241;
            // Set to null explicitly, so receivers get no echo of the submitted Accuse.
            msg.obj = null;

            EventBus.getDefault().post(msg);
        }
    }
}
