/*
 * Thread that requests one page of creative comments, described by the CommentPage it was built
 * with, and posts the response data under code 262169.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CommentPage;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CreativeCommentListTask extends Thread {

    final ProductService service;
    final CommentPage page;

    CreativeCommentListTask(final ProductService service, final CommentPage page) {
        this.service = service;
        this.page = page;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.HOME_GetCreativeCommentList, page);
        // The event is filled field by field with no arg set, so it carries only the code and
        // data. Listeners cannot tell which page it answers except from the data itself.
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262169;
        serviceEvent.data = result.data;
        EventBus.getDefault().post(serviceEvent);
    }
}
