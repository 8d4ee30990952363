/*
 * Posts a feedback form to the server. It forwards the raw ApiResponse, whatever its status and
 * even if null, in a UserTaskEvent with code 328710, leaving receivers to inspect the result.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.ContactParts;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class FeedbackTask implements Runnable {
    final UserTaskHub service;

    final ContactParts feedback;

    FeedbackTask(UserTaskHub service, ContactParts feedback) {
        this.service = service;
        this.feedback = feedback;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.POST, CmdInterface.USER_Feedback, feedback);
        UserTaskEvent msg = new UserTaskEvent();

        msg.code = 328710;
        msg.data = response;
        EventBus.getDefault().post(msg);
    }
}
