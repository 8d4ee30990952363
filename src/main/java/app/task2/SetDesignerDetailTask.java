/*
 * Uploads the designer's settingServer part, stamped with the current user's id, as JSON to the
 * designer-settings endpoint. It posts 329488 on a 200 reply and 329489 otherwise. These are the
 * same codes SetDesignerDeclarationTask uses, so the event alone does not say which task sent it.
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

class SetDesignerDetailTask extends Thread {
    final UserTaskHub service;

    final Designer designer;

    SetDesignerDetailTask(UserTaskHub service, Designer designer) {
        this.service = service;
        this.designer = designer;
    }

    @Override
    public void run() {
        //1.上传设置的服务内容
        designer.settingServer.userId = AppContext.getInstance().currentUser.userId;
        String json = new Gson().toJson(designer.settingServer);
        ApiResponse result = ServiceClient.request(HttpMethod.PUT, CmdInterface.USER_SettingDesignerDetail, json);
        UserTaskEvent eventMsg = new UserTaskEvent();


        if (result.statusCode == 200) {
            eventMsg.code = 329488;
            EventBus.getDefault().post(eventMsg);
        } else {
            eventMsg.code = 329489;
            EventBus.getDefault().post(eventMsg);
        }
    }
}
