/*
 * Uploads a new head image, then stores the returned image reference in the profile. One
 * UserTaskEvent with code 328707 is posted in every case. Its data carries the new headImg only
 * when both the upload and the profile PUT succeed. An upload failure posts right away and stops.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class UploadHeadImageTask implements Runnable {
    final UserTaskHub service;

    final UserInfo userInfo;

    UploadHeadImageTask(UserTaskHub service, UserInfo user) {
        this.service = service;
        userInfo = user;
    }

    @Override
    public void run() {
        UserTaskEvent msg = new UserTaskEvent();

        // 328707: head image updated
        msg.code = 328707;

        ApiResponse result = ServiceClient.request(HttpMethod.POST, CmdInterface.USER_PostImage, userInfo);
        if (result == null || result.statusCode != 200) {
            EventBus.getDefault().post(msg);
            return;

        }

        UserInfo userInfo2 = AppContext.getInstance().currentUser;
        // The current user's headImg is replaced as soon as the upload succeeds, before the
        // profile update and whether or not that update succeeds.
        userInfo2.headImg = (String) result.data;

        // This PUT sends the task's userInfo, not the current user object changed just above.
        ApiResponse result2 = ServiceClient.request(HttpMethod.PUT, CmdInterface.USER_EditProfile, userInfo);
        if (result2 != null && result2.statusCode == 200) {
            msg.data = userInfo2.headImg;
        }
        EventBus.getDefault().post(msg);
    }
}
