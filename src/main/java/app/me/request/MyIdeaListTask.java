package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;
import app.holder.TaggedValue;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class MyIdeaListTask implements Runnable {
    final MeRemoteService presenter;
    final WorksPage query;

    MyIdeaListTask(MeRemoteService p, WorksPage q) {
        presenter = p;
        query = q;
    }

    @Override
    public void run() {
        // The request returns its reply directly, so this worker thread waits for the server.
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.Me_MyIdeaList,
                query);
        // The post is sticky, so a subscriber registering after the request finishes still gets
        // the latest value. query.userId is passed along with it.
        EventBus.getDefault().postSticky(
                new TaggedValue(655362, resp.data, query.userId));
    }
}
