package homemvp.service;

import com.lidroid.xutils.http.client.HttpRequest;
import app.event.ServiceMessage;
import api.ApiResponse;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;

import de.greenrobot.event.EventBus;

/*
 * 搜索匹配结果
 */
class GetSearchResultTask extends Thread {
    final DiscoverService service;
    final WorksPage params;

    GetSearchResultTask(DiscoverService service, WorksPage params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        ApiResponse response = null;
        // A non-zero shareId selects the shared endpoint; 0 uses the normal search. A null params throws here.
        if(params.shareId != 0){
            //代表是分享出来的
            response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetShareSearchResult, params);
        }else{
            response = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.HOMEMVP_GetSearchResult, params);
        }
        // Non-200 responses post nothing.
        if (response.code == 200) {
            ServiceMessage svrMsg = new ServiceMessage();
            svrMsg.what = 393225;
            WorksPage worksPage = null;
            // Null data still posts 393225, with a null payload.
            if(response.data != null){
                worksPage = (WorksPage)response.data;
                // Copies the query's tag id, keyword and share id onto the result so listeners can
                // tie it to its query.
                worksPage.tagsId = this.params.tagsId;
                worksPage.keyword = this.params.keyword;
                worksPage.shareId = this.params.shareId;
            }
            svrMsg.payload = worksPage;
            EventBus.getDefault().post(svrMsg);
        }
    }
}
