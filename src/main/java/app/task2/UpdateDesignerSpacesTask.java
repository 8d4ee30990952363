/*
 * Background task that replaces the signed-in designer's space settings on the server in one PUT;
 * UserTaskHub.updateDesignerSpaces starts it, and the outcome comes back only as an event code
 * with no data.
 */
package app.task2;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.DesignerSpaceSetting;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

/**
 * Sends the designer's spaces as {userId, designerSpaces} to the designer settings endpoint. It
 * posts 329478 on a 200 and 329479 otherwise.
 */
class UpdateDesignerSpacesTask extends Thread {
    final UserTaskHub service;

    /**
     * Held by reference from the constructor, so changes the caller makes to the list before run
     * serializes it end up in the request.
     */
    final ArrayList<DesignerSpaceSetting.DesignerSpace> spaces;

    UpdateDesignerSpacesTask(UserTaskHub service, ArrayList<DesignerSpaceSetting.DesignerSpace> spaces) {
        this.service = service;
        this.spaces = spaces;
    }

    @Override
    public void run() {
        DesignerSpaceSetting.SettingDesignerSpaces request = new DesignerSpaceSetting.SettingDesignerSpaces();
        // Taken when the thread runs, so currentUser must be set by then.
        request.userId = AppContext.getInstance().currentUser.userId;
        request.designerSpaces = spaces;
        String json = new Gson().toJson(request);
        ApiResponse result = ServiceClient.request(HttpMethod.PUT, CmdInterface.USER_SettingDesignerDetail, json);
        UserTaskEvent eventMsg = new UserTaskEvent();
        eventMsg.code = result.statusCode == 200 ? 329478 : 329479;
        EventBus.getDefault().post(eventMsg);
    }
}
