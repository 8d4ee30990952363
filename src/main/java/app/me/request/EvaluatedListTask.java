package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.memvp.model.PagedItems;
import app.holder.TaggedValue;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class EvaluatedListTask extends Thread {
    final MeRemoteService presenter;
    final PagedItems query;
    final int position;

    EvaluatedListTask(MeRemoteService p, PagedItems q, int pos) {
        presenter = p;
        query = q;
        position = pos;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.Me_GetEvaluatedList,
                query);
        // The event is posted without checking the status code. position is set after construction (as count)
        // and returned unchanged so the caller can tell which request this answers.
        final TaggedValue event = new TaggedValue(655377, resp.data);
        event.count = position;
        EventBus.getDefault().post(event);
    }
}
