/*
 * Background task that fetches one page of notice messages for a MessagePage query and posts the
 * reply's data as a UserTaskEvent with code 0x50908; UserTaskHub.loadNotiMessages starts it.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.MessagePage;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 通知消息列表 ====================
class FetchNotiMessages extends Thread {
    final UserTaskHub service;
    final MessagePage query;

    FetchNotiMessages(UserTaskHub service, MessagePage query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        // The query is passed as is; this task keeps no paging state, so the caller advances the
        // page between calls.
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetMessageNoti, this.query);
        // Posted whatever the status; a failed request carries no page.
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x50908;
        message.data = response.data;
        EventBus.getDefault().post(message);
    }
}
