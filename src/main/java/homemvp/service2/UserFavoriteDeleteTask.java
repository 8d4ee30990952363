/*
 * Removes a user favorite by sending user.favoriteId with a DELETE to Me_DeleteFavorite on its own
 * thread. On a 200 response it posts a HomemvpMessage carrying the UserInfo.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class UserFavoriteDeleteTask extends Thread {

    final HomemvpService service;
    final UserInfo user;

    UserFavoriteDeleteTask(HomemvpService service, UserInfo user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.DELETE, CmdInterface.Me_DeleteFavorite, user.favoriteId);

        // Unlike CollectionDeleteTask, it touches no local store and posts nothing when the code
        // is not 200.
        if(response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393240;

            msg.obj = user;

            EventBus.getDefault().post(msg);
        }
    }
}
