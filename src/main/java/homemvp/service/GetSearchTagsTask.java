/*
 * Runs the tag search for the given page with one GET on its own thread and reports the outcome on
 * the default EventBus. A 200 code posts the reply data as the payload. Any other code posts a
 * message with its own failure code and a null payload, so a listener hears back either way.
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
 * 搜索匹配标签
 */
class GetSearchTagsTask  extends Thread {
    final DiscoverService service;
    final WorksPage params;

    GetSearchTagsTask(DiscoverService service, WorksPage params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetSearchTags, params);
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393223;
            svrMsg.payload = response.data;
            EventBus.getDefault().post(svrMsg);
        } else {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393224;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
