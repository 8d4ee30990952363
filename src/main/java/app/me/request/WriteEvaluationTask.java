/*
 * Sends a comment with a PUT on its own thread, copies the server's orderCode back into the
 * caller's CommentEntity when one is returned, and posts that same entity on the EventBus tagged
 * 655376, with the caller's position in count.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.memvp.model.CommentEntity;
import app.holder.TaggedValue;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

class WriteEvaluationTask extends Thread {
    final MeRemoteService presenter;
    final CommentEntity evaluation;
    final int position;

    WriteEvaluationTask(MeRemoteService p, CommentEntity q, int pos) {
        presenter = p;
        evaluation = q;
        position = pos;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.PUT,
                MsgInterface.CmdInterface.Me_WriteEvaluation,
                evaluation);
        // A reply of another type makes this cast throw ClassCastException and nothing is posted;
        // null data skips the copy.
        final CommentEntity entity = (CommentEntity)resp.data;
        if (entity != null) {
            evaluation.orderCode = entity.orderCode;
        }
        // The event is posted on every status, carrying the caller's own entity rather than the
        // reply object.
        final TaggedValue event = new TaggedValue(655376, evaluation);
        event.count = position;
        EventBus.getDefault().post(event);
    }
}
