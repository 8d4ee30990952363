/*
 * Once started, issues a blocking GET for the creative "about" list with the given CreativePage.
 * Only a 200 reply is forwarded, as code 131108 with response.data.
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
 * 辅助线程 - 获取关于创意列表<br>
 * 线程内部根据协议及入参 同步获取服务端数据，并利用EventBus将数据回传逻辑层
 */
class CreativeAboutTask extends Thread {

    final CreativeService owner;
    final CreativePage request;

    CreativeAboutTask(CreativeService owner, CreativePage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // The response is read without a null check, so ServiceClient.request must return an
        // ApiResponse here.
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_CreativeAbout,
                request);
        //成功
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            // Any non-200 status posts nothing, so a subscriber waiting for 131108 gets no signal
            // that the call failed.
            ResultEvent event = new ResultEvent();
            event.code = 131108;
            event.data = response.data;
            EventBus.getDefault().post(event);
        }
    }
}
