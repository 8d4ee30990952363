/*
 * Runs the creative-list GET for a CreativePage on its own thread and reports the result with one
 * of two codes. A 200 reply posts 131072 with response.data; any other status posts 131092 with no
 * data.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CreativePage;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

/**
 * 辅助线程 - 获取创意列表<br>
 * 线程内部根据协议及入参 同步获取服务端数据，并利用EventBus将数据回传逻辑层
 */
class CreativeListTask extends Thread {

    final CreativeService owner;
    final CreativePage request;

    CreativeListTask(CreativeService owner, CreativePage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeList,
                request);
        // 成功
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            // The success event carries the list. CreativeListRefreshTask uses the same command
            // but posts 131081 whatever the outcome.
            ResultEvent event = new ResultEvent();
            event.code = 131072;
            event.data = response.data;
            EventBus.getDefault().post(event);
        } else {// 失败
            ResultEvent event = new ResultEvent();
            // The failure event sets no data, so subscribers keyed on 131092 learn only that the
            // load did not return 200.
            event.code = 131092;
            EventBus.getDefault().post(event);
        }
    }
}
