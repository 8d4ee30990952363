/*
 * Loads the evaluation for one product id with a GET on its own thread and, only on HTTP 200,
 * posts the reply data on the EventBus with tag 655380.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.holder.TaggedValue;
import api.ApiResponse;

import org.apache.http.HttpStatus;

import de.greenrobot.event.EventBus;

class ProductEvaluationTask extends Thread{
    final MeRemoteService presenter;
    final int productId;

    ProductEvaluationTask(MeRemoteService p, int q){
        presenter = p;
        productId = q;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.Me_GetProductEvaluation,
                productId);
        // Other statuses post nothing, and the event carries no product id, so overlapping
        // requests cannot be matched to their replies.
        if(resp.statusCode == HttpStatus.SC_OK)
            EventBus.getDefault().post(new TaggedValue(655380, resp.data));
    }
}
