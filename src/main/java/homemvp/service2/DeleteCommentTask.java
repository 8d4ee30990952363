/*
 * Deletes a comment by its comment_id with a DELETE request on a worker thread. Only on a 200
 * response does it post a HomemvpMessage carrying the Comment that was passed in.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Comment;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class DeleteCommentTask implements Runnable {

    final HomemvpService service;
    final Comment comment;

    DeleteCommentTask(HomemvpService service, Comment comment) {
        this.service = service;
        this.comment = comment;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.DELETE,
                CmdInterface.HOMEMVP_DelComment, comment.comment_id);
        // Other codes post no event, so listeners only ever hear about successful deletes.
        if (200 == response.code) {
            HomemvpMessage msg = new HomemvpMessage(
                    393252, comment);
            EventBus.getDefault().post(msg);
        }
    }

}
