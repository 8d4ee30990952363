/*
 * Thread that POSTs one Comment to the send-comment command and posts code 131076 carrying
 * response.data, whatever the outcome.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Comment;
import app.home.event.ResultEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeCommentSendTask extends Thread {

    final CreativeService owner;
    final Comment comment;

    CreativeCommentSendTask(CreativeService owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void run() {
        // Blocks this thread; callers must use start() rather than run() so the POST stays off the
        // calling thread.
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.HOME_SendCreativeComment,
                comment);
        // With no status check, subscribers must inspect data themselves to tell success from
        // failure.
        ResultEvent event = new ResultEvent();
        event.code = 131076;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }
}
