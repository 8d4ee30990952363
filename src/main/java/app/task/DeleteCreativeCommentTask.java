/*
 * Thread that sends a DELETE for the creative comment with the given id and then posts a bare
 * event under code 262177.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import event.ServiceEvent;

import de.greenrobot.event.EventBus;

class DeleteCreativeCommentTask extends Thread {

    final ProductService service;
    final int id;

    DeleteCreativeCommentTask(final ProductService service, final int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        // The response is discarded, so the event carries no data and is posted whether or not the
        // delete succeeded.
        ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.HOME_DelCreativeComment, id);
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.code = 262177;
        EventBus.getDefault().post(serviceEvent);
    }
}
