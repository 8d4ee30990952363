/*
 * Adds a Works through COLLECTION_New with a POST on a worker thread. On a 200 response it stores
 * the returned favorite id on the Works and saves it through InspirationManager, then posts a
 * HomemvpMessage carrying that Works.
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

class CollectionAddTask implements Runnable {

    final HomemvpService service;
    final Works works;

    CollectionAddTask(HomemvpService service, Works works) {
        this.service = service;
        this.works = works;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.POST,
                CmdInterface.COLLECTION_New, works);

        if (response != null && 200 == response.code) {
            // Set before saving; this favoriteId is the value CollectionDeleteTask later sends to
            // remove the entry.
            works.favoriteId = (Integer) response.data;
            new InspirationManager().saveWorks(works);
        }
        // Posted on failure too, carrying the same Works object the caller passed in.
        HomemvpMessage msg = new HomemvpMessage(
                393232, works);
        EventBus.getDefault().post(msg);
    }
}
