/*
 * Wraps the given service list and the current user's id in a new SettingDesignerServer. It sends
 * that as JSON to the designer-settings endpoint and posts 329476 on a 200 reply or 329477
 * otherwise. The codes differ from the other designer-settings tasks, so receivers can tell this
 * update apart.
 */
package app.task2;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Designer;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

import java.util.ArrayList;

class SetDesignerServerTask extends Thread {
    final UserTaskHub service;

    final ArrayList servers;

    SetDesignerServerTask(UserTaskHub service, ArrayList servers) {
        this.service = service;
        this.servers = servers;
    }

    @Override
    public void run() {
        //1.上传设置的服务内容
        Designer.SettingDesignerServer query = new Designer.SettingDesignerServer();
        // The raw list is placed into the query as given, with no copy or element check.
        query.designerServes = servers;
        query.userId = AppContext.getInstance().currentUser.userId;
        String json = new Gson().toJson(query);
        ApiResponse result = ServiceClient.request(HttpMethod.PUT, CmdInterface.USER_SettingDesignerDetail, json);
        UserTaskEvent eventMsg = new UserTaskEvent();


        if (result.statusCode == 200) {
            eventMsg.code = 329476;
            EventBus.getDefault().post(eventMsg);
        } else {
            eventMsg.code = 329477;
            EventBus.getDefault().post(eventMsg);
        }
    }
}
