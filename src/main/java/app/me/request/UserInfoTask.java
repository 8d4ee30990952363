package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import api.ApiResponse;
import event.UserTaskEvent;

import org.apache.http.HttpStatus;

import de.greenrobot.event.EventBus;

class UserInfoTask implements Runnable {
    final MeRemoteService presenter;
    final int userId;

    UserInfoTask(MeRemoteService p, int i) {
        presenter = p;
        userId = i;
    }

    @Override
    public void run() {
        // The request sends the stored token, not userId. userId only travels back in arg.
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.USER_GetUserInfo,
                AppContext.getInstance().currentUser.token);
        final UserTaskEvent m = new UserTaskEvent();
        // Any status other than 200 or 401 leaves code and data as a new UserTaskEvent has them,
        // and the message is still posted.
        if (resp.statusCode == HttpStatus.SC_OK) {
            m.code = 328705;
            m.data = resp.data;
        } else if (resp.statusCode == HttpStatus.SC_UNAUTHORIZED) {
            m.code = 329221;
        }
        m.arg = userId;
        EventBus.getDefault().post(m);
    }
}
