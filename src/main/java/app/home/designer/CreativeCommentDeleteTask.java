/*
 * Thread that sends a DELETE for one comment id, then posts code 131080 with no data.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import app.home.event.ResultEvent;

import de.greenrobot.event.EventBus;

class CreativeCommentDeleteTask extends Thread {

    final CreativeService owner;
    final int commentId;

    CreativeCommentDeleteTask(CreativeService owner, int commentId) {
        this.owner = owner;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        // The response is discarded, so the event goes out whether or not the delete succeeded.
        // Subscribers learn only that the call finished.
        ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.HOME_DelCreativeComment,
                Integer.valueOf(commentId));
        ResultEvent event = new ResultEvent();
        event.code = 131080;
        EventBus.getDefault().post(event);
    }
}
