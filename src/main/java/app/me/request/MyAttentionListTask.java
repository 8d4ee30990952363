/*
 * Fetches a paged attention list with a GET on a worker thread and posts the reply data as a
 * sticky EventBus event, tag 655361, carrying query.code.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.memvp.model.PagedResult;
import app.holder.TaggedValue;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class MyAttentionListTask implements Runnable {
    final MeRemoteService presenter;
    final PagedResult query;

    MyAttentionListTask(MeRemoteService p, PagedResult q) {
        presenter = p;
        query = q;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.Me_MyAttentionList,
                query);
        // No status check. EventBus keeps one sticky event per class, so any later sticky
        // TaggedValue, including the same-tag other-user variant, replaces this one.
        EventBus.getDefault().postSticky(
                new TaggedValue(655361, resp.data, query.code));
    }
}
