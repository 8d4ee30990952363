/*
 * Removes a saved work from favorites in the same way as DeleteFavoriteProduct. It sends a DELETE
 * to COLLECTION_Delecte with the work's favoriteId and removes the work locally from
 * InspirationManager only on status 200. A UserTaskEvent with code 0x51003 and the work is posted
 * in every case. As a Runnable, it leaves the choice of thread to the caller.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.Works;

import app.inspiration.InspirationManager;
import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 取消收藏作品 ====================
class DeleteFavoriteWorks implements Runnable {
    final UserTaskHub service;
    final Works works;

    DeleteFavoriteWorks(UserTaskHub service, Works works) {
        this.service = service;
        this.works = works;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.DELETE, MsgInterface.CmdInterface.COLLECTION_Delecte, Integer.valueOf(works.favoriteId));
        if (200 == response.status) {
            new InspirationManager().removeWorks(works);
        }
        EventBus.getDefault().post(new UserTaskEvent(0x51003, works));
    }
}
