/*
 * Removes a Works from the collection by sending its favoriteId with a DELETE on a worker thread.
 * On a 200 response it also removes the local copy through InspirationManager. In either case a
 * HomemvpMessage carrying the Works is posted.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.Works;

import api.ApiResponse;
import app.inspiration.InspirationManager;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class CollectionDeleteTask implements Runnable {

    final HomemvpService service;
    final Works works;

    CollectionDeleteTask(HomemvpService service, Works works) {
        this.service = service;
        this.works = works;
    }

    @Override
    public void run() {
        // favoriteId is the id stored by a successful CollectionAddTask.
        ApiResponse response = ServiceClient.request(HttpMethod.DELETE,
                CmdInterface.COLLECTION_Delecte, works.favoriteId);

        if (200 == response.code) {
            new InspirationManager().removeWorks(works);
        }

        // Posted even when the delete failed, so receivers get an event for every attempt.
        HomemvpMessage msg = new HomemvpMessage(
                393233, works);
        EventBus.getDefault().post(msg);
    }
}
