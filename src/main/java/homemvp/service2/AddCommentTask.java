/*
 * Sends a new comment with a POST on its own thread, then posts one HomemvpMessage on the default
 * EventBus. When the server returns a comment, the payload is that comment, tagged with fields
 * taken from the request.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Comment;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class AddCommentTask extends Thread {

    final HomemvpService service;
    final Comment comment;

    AddCommentTask(HomemvpService service, Comment comment) {
        this.service = service;
        this.comment = comment;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.POST, CmdInterface.HOMEMVP_AddComment, comment);

        // posted in any case; without a returned comment the message carries no payload
        HomemvpMessage msg = new HomemvpMessage();
        msg.what = 393225;

        if (response.data != null) {

            Comment _comment = (Comment) response.data;
            // The request's extId and extType overwrite the server's values, tying the returned
            // comment to the item it was written on.
            _comment.extId = comment.extId;
            _comment.extType = comment.extType;

            // reComment is copied only when the request has one; a null here keeps whatever the
            // server sent.
            if (comment.reComment != null) {
                _comment.reComment = comment.reComment;
            }

            msg.obj = _comment;
        }
        EventBus.getDefault().post(msg);
    }
}
