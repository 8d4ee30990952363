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
    final DiscoverService service;
    final WorksPage params;

    GetSearchProductTask(DiscoverService service, WorksPage params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = null;
        // A non-zero shareId selects the shared endpoint; 0 uses the normal product search. A null params throws here.
        if(params.shareId != 0){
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
                 // The result is cast to Works, not WorksPage; the query's tag id, keyword and
                 // share id are copied onto its extId, extType and isShare.
                 works = (Works)response.data;
                works.extId = this.params.tagsId;
                works.extType = this.params.keyword;
                works.isShare = this.params.shareId;
            }
            svrMsg.payload = works;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
