/*
 * Loads the evaluation for one order id with a GET on its own thread and, only on HTTP 200, posts
 * the reply data on the EventBus with tag 655368.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.holder.TaggedValue;
import api.ApiResponse;

import org.apache.http.HttpStatus;

import de.greenrobot.event.EventBus;

class OrderEvaluationTask extends Thread {
    final MeRemoteService presenter;
    final int orderId;

    OrderEvaluationTask(MeRemoteService p, int q) {
        presenter = p;
        orderId = q;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.Me_GetOrderEvaluation,
                orderId);
        // Any other status posts nothing; the event carries no id, so subscribers cannot tell
        // which order it answers.
        if (resp.statusCode == HttpStatus.SC_OK)
            EventBus.getDefault().post(new TaggedValue(655368, resp.data));
    }
}
