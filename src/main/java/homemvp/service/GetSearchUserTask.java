/*
 * Runs the full user search for the given query with one GET on its own thread and reports through
 * the default EventBus. A 200 code posts the reply data under its own success code. Any other code
 * posts a failure message with a null payload.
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
 * 搜索所有匹配用户结果
 */
class GetSearchUserTask extends Thread {
    final DiscoverService service;
    final UserPageQuery params;

    GetSearchUserTask(DiscoverService service, UserPageQuery params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetSearchUser, params);
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393220;
            svrMsg.payload = response.data;
            EventBus.getDefault().post(svrMsg);
        } else {
            ServiceMessage svrMsg = new ServiceMessage();
            // GetDefaultSearchUserTask posts this same failure code, so a listener cannot tell
            // which user search failed.
            svrMsg.what = 393221;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
