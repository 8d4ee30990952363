/*
 * Thread that GETs a page of creative comments for the given CommentPage and always posts
 * response.data under code 131106.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CommentPage;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeCommentListRefreshTask extends Thread {

    final CreativeService owner;
    final CommentPage request;

    CreativeCommentListRefreshTask(CreativeService owner, CommentPage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeCommentList,
                request);
        // Same command and argument as CreativeCommentListTask; only the code differs (131106
        // here, 131075 there), which is how subscribers tell the two results apart.
        ResultEvent event = new ResultEvent();
        event.code = 131106;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
