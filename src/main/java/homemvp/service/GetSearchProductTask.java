package homemvp.service;

import com.lidroid.xutils.http.client.HttpRequest;
import app.event.ServiceMessage;
import api.ApiResponse;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

import de.greenrobot.event.EventBus;

/*
 * 搜索产品匹配结果
 */
class GetSearchProductTask extends Thread{
    final HomeMvpService service;
    final WorksPage params;

    GetSearchProductTask(HomeMvpService service, WorksPage params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = null;
        // isShare equal to 1 selects the shared endpoint; any other value uses the normal product
        // search. A null params throws here.
        if(params.isShare == 1){
            //代表是分享出来的
            response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetShareSearchProduct, params);
        }else{
            response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetSearchProduct, params);
        }
        // Non-200 responses post nothing.
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393232;
            Works works = null;
            // Null data still posts 393232, with a null payload.
            if(response.data != null){
                 // The result is cast to Works, not WorksPage; the query's extId, extType and
                 // isShare are copied onto it.
                 works = (Works)response.data;
                works.extId = this.params.extId;
                works.extType = this.params.extType;
                works.isShare = this.params.isShare;
            }
            svrMsg.payload = works;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
