/*
 * Sends a buy request for a special id with a POST on its own thread. It then posts one
 * HomemvpMessage whatever the outcome.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class SpecialBuyTask extends Thread {

    final HomemvpService service;
    final int id;

    SpecialBuyTask(HomemvpService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.POST,
                CmdInterface.HOMEMVP_SpecialBuy, id);

        // the response code is passed on so the receiver can tell the outcome
        HomemvpMessage msg = new HomemvpMessage();
        msg.what = 393248;
        // The int code is boxed, so receivers read obj as an Integer, for example 200 when the
        // request went through.
        msg.obj = response.code;

        EventBus.getDefault().post(msg);
    }
}
