/*
 * Sends one GET with the HOMEMVP_GetDiscoverSpecial command and the given page on its own thread,
 * then posts the reply data on the default EventBus. Only a 200 reply produces an event. Any other
 * code posts nothing, so listeners get no failure signal.
 */
package homemvp.service;

import com.lidroid.xutils.http.client.HttpRequest;
import app.event.ServiceMessage;
import api.ApiResponse;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;

import de.greenrobot.event.EventBus;

/*
 * 首页种草
 */
class GetDiscoverSpecialTask extends Thread {
    final DiscoverService service;
    final WorksPage params;

    GetDiscoverSpecialTask(DiscoverService service, WorksPage params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetDiscoverSpecial, params);
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393217;
            svrMsg.payload = response.data;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
