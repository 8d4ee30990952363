/*
 * Uploads a designer declaration, stamped with the current user's id, as JSON to the
 * designer-settings endpoint. It then posts a data-less UserTaskEvent: 329488 on a 200 reply,
 * 329489 otherwise.
 */
package app.task2;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.DesignerDeclaration;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class SetDesignerDeclarationTask extends Thread {
    final UserTaskHub service;

    final DesignerDeclaration declaration;

    SetDesignerDeclarationTask(UserTaskHub service,  DesignerDeclaration declaration) {
        this.service = service;
        this.declaration = declaration;
    }

    @Override
    public void run() {
        //1.上传设置的服务内容
        declaration.userId = AppContext.getInstance().currentUser.userId;
        // Serialized with Gson here, so the request body is a JSON string rather than the object
        // itself.
        String json = new Gson().toJson(declaration);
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
