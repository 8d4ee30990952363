/*
 * Thread that GETs a page of creative comments for the given CommentPage and always posts
 * response.data under code 131075.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CommentPage;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeCommentListTask extends Thread {

    final CreativeService owner;
    final CommentPage request;

    CreativeCommentListTask(CreativeService owner, CommentPage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeCommentList,
                request);
        // The event is posted even when the request fails, so data may be null or something other
        // than a comment list.
        ResultEvent event = new ResultEvent();
        event.code = 131075;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
