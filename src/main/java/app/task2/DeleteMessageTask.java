/*
 * Background task that asks the server to delete one message by id and posts the outcome as a
 * UserTaskEvent; UserTaskHub.deleteMessage starts it.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 删除消息 ====================
class DeleteMessageTask extends Thread {
    final UserTaskHub service;
    final int msgId;

    DeleteMessageTask(UserTaskHub service, int msgId) {
        this.service = service;
        this.msgId = msgId;
    }

    /**
     * 0x50903 when the server removed the message, 0x50904 otherwise; both carry the message id.
     */
    @Override
    public void run() {
        // The id goes boxed as the request's payload, and the call returns the answer on this
        // thread before any event is built.
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.DELETE, MsgInterface.CmdInterface.USER_DeleteMessage, Integer.valueOf(msgId));
        UserTaskEvent message = new UserTaskEvent();
        message.code = response.status == 200 ? 0x50903 : 0x50904;
        // Set on both outcomes, so a listener can tell which message a success or failure belongs
        // to.
        message.data = Integer.valueOf(msgId);
        EventBus.getDefault().post(message);
    }
}
