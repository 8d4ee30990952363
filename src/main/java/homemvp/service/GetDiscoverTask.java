/*
 * Requests the discover topic list with one GET on its own thread. A 200 reply is posted as a
 * ServiceMessage carrying the reply data. Any other code posts nothing.
 */
package homemvp.service;

import com.lidroid.xutils.http.client.HttpRequest;
import app.event.ServiceMessage;
import api.ApiResponse;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;

/*
 * 获取发现-话题列表
 */
class GetDiscoverTask extends Thread {
    final DiscoverService service;

    GetDiscoverTask(DiscoverService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Passes null because this command is sent without a query.
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetDiscover, null);
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393218;
            svrMsg.payload = response.data;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
