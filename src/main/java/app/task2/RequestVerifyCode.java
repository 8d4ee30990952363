/*
 * Asks the server to send a verification code to the given phone number and posts the whole
 * ApiResponse in a UserTaskEvent with code 0x50503.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

class RequestVerifyCode extends Thread {
    final UserTaskHub service;
    final String phone;

    RequestVerifyCode(UserTaskHub service, String phone) {
        this.service = service;
        this.phone = phone;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.USER_GetVerifyCode, this.phone);
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x50503;
        message.data = response;
        // postSticky keeps the last event of this type in EventBus, so a subscriber that registers
        // after the request finishes still receives it until it is replaced or removed.
        EventBus.getDefault().postSticky(message);
    }
}
