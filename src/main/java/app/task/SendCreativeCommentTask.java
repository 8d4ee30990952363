/*
 * Thread that POSTs a Comment to the creative comment command and posts the response data under
 * code 262176.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Comment;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class SendCreativeCommentTask extends Thread {

    final ProductService service;
    final Comment comment;

    SendCreativeCommentTask(final ProductService service, final Comment comment) {
        this.service = service;
        this.comment = comment;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.HOME_SendCreativeComment, comment);
        // The event is posted without checking the response code, so listeners must treat the data
        // itself as the outcome. The sent Comment is not included.
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262176;
        serviceEvent.data = result.data;
        EventBus.getDefault().post(serviceEvent);
    }
}
