/*
 * Background task that submits a designer application once and reports the outcome on the EventBus
 * as a UserTaskEvent with no data; UserTaskHub.submitDesignerApply starts it with the hub's
 * designerApply.
 */
package app.task2;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.DesignerApplyVo;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 申请设计师 ====================
class ApplyDesignerTask extends Thread {
    final UserTaskHub service;

    /**
     * The same object as the hub's designerApply, so the userId written in run stays on it after
     * the task ends.
     */
    final DesignerApplyVo apply;

    ApplyDesignerTask(UserTaskHub service, DesignerApplyVo apply) {
        this.service = service;
        this.apply = apply;
    }

    /**
     * Sends the whole application as JSON for the signed-in user: 329480 when accepted, 329481
     * otherwise.
     */
    @Override
    public void run() {
        // Read when the thread runs, not when the task is built, so currentUser must be set by
        // then or run fails before any request.
        apply.userId = AppContext.getInstance().currentUser.userId;
        String json = new Gson().toJson(apply);
        ApiResponse result = ServiceClient.request(HttpMethod.POST, CmdInterface.USER_ApplyDesigner, json);
        UserTaskEvent eventMsg = new UserTaskEvent();
        eventMsg.code = result.statusCode == 200 ? 329480 : 329481;
        EventBus.getDefault().post(eventMsg);
    }
}
