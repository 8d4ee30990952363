/*
 * Sends a PUT request carrying the background condition on its own thread, then posts the reply
 * data on the default EventBus with tag 655364 and the current user's id.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.memvp.model.UserBackgroundCondition;
import app.holder.TaggedValue;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ChangeBackgroundTask extends Thread {
    final MeRemoteService presenter;
    final UserBackgroundCondition condition;

    ChangeBackgroundTask(MeRemoteService p, UserBackgroundCondition q) {
        presenter = p;
        condition = q;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.PUT,
                MsgInterface.CmdInterface.Me_ChangeBackground,
                condition);
        // Posted whatever the status code, and not sticky, so only subscribers registered now
        // receive it; the user id comes from AppContext at post time.
        EventBus.getDefault().post(new TaggedValue(
                655364,
                resp.data,
                AppContext.getInstance().currentUser.userId));
    }
}
