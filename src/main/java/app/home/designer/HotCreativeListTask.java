/*
 * Runs the hot-creative-list GET, which takes no argument, on its own thread and posts
 * response.data as code 131104 only when the status is 200.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

/**
 * 辅助线程 - 获取热门创意列表<br>
 * 线程内部根据协议及入参 同步获取服务端数据，并利用EventBus将数据回传逻辑层
 */
class HotCreativeListTask extends Thread {

    final CreativeService owner;

    HotCreativeListTask(CreativeService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetHotCreativeList,
                null);
        //成功
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            // Non-200 replies post nothing, so a screen waiting on 131104 gets no signal that the
            // load failed.
            ResultEvent event = new ResultEvent();
            event.code = 131104;
            event.data = response.data;
            EventBus.getDefault().post(event);
        }
    }
}
