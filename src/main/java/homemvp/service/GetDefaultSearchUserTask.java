/*
 * Runs one GET for the default user search on its own thread and turns the reply into an event on
 * the default EventBus. A 200 code posts the reply data. Any other code posts a message with no
 * payload, so listeners tell the outcomes apart only by the message code.
 */
package homemvp.service;

import com.lidroid.xutils.http.client.HttpRequest;
import app.event.ServiceMessage;
import api.ApiResponse;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.UserPageQuery;

import de.greenrobot.event.EventBus;

/*
 * 默认搜索所有匹配用户结果
 */
class GetDefaultSearchUserTask extends Thread {
    final DiscoverService service;
    final UserPageQuery params;

    GetDefaultSearchUserTask(DiscoverService service, UserPageQuery params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetDefaultSearchUser, params);
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393219;
            svrMsg.payload = response.data;
            EventBus.getDefault().post(svrMsg);
        } else {
            ServiceMessage svrMsg = new ServiceMessage();
            // GetSearchUserTask posts this same failure code, so a listener cannot tell which user
            // search failed.
            svrMsg.what = 393221;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
