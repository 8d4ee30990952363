package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import api.ApiResponse;
import event.UserTaskEvent;

import de.greenrobot.event.EventBus;

import org.apache.http.HttpStatus;

class OtherUserInfoTask implements Runnable {
    final MeRemoteService presenter;
    final int userId;

    OtherUserInfoTask(MeRemoteService p, int i) {
        presenter = p;
        userId = i;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.Me_OtherUserInfo,
                userId);
        // Only a 200 reply carries code 328705; a failed one keeps code 0, which no subscriber
        // handles. The post is sticky, so late subscribers still receive it.
        final UserTaskEvent m = new UserTaskEvent();
        m.data = resp.data;
        if (resp.statusCode == HttpStatus.SC_OK) {
            m.code = 328705;
        }
        m.arg = userId;
        EventBus.getDefault().postSticky(m);
    }
}
