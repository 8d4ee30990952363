/*
 * Adds a UserInfo through the same COLLECTION_New command used for works, with a POST on a worker
 * thread. On a 200 response it stores the returned favorite id on the user and saves it through
 * InspirationManager, then posts a HomemvpMessage carrying the user.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import api.ApiResponse;
import app.inspiration.InspirationManager;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class UserFavoriteAddTask implements Runnable {

    final HomemvpService service;
    final UserInfo user;

    UserFavoriteAddTask(HomemvpService service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.POST,
                CmdInterface.COLLECTION_New, user);

        if (response != null && 200 == response.code) {
            // The favoriteId set here is what UserFavoriteDeleteTask later sends to
            // Me_DeleteFavorite.
            user.favoriteId = (Integer) response.data;
            new InspirationManager().saveUser(user);
        }
        // Posted whether or not the add succeeded, carrying the caller's UserInfo.
        HomemvpMessage msg = new HomemvpMessage(
                393238, user);
        EventBus.getDefault().post(msg);
    }
}
