/*
 * Sends a profile edit covering head image and nickname and posts one UserTaskEvent with the
 * outcome. Blank fields are filled from the current user before the PUT, so the request carries
 * both values, and the event code records which field the caller supplied.
 */
package app.task2;

import android.text.TextUtils;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import api.ApiResponse;

class EditProfileTask implements Runnable {
    final UserTaskHub service;

    final UserInfo userInfo;

    EditProfileTask(UserTaskHub service, UserInfo user) {
        this.service = service;
        userInfo = user;
    }

    @Override
    public void run() {
        UserTaskEvent msg = new UserTaskEvent();

        // 328707: head image updated
        if (!TextUtils.isEmpty(userInfo.headImg)) {
            msg.code = 328707;
        } else {
            userInfo.headImg = AppContext.getInstance().currentUser.headImg;
        }

        // 328706: nickname updated
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            // When both fields are given, this overwrites 328707, so the event reports only the
            // nickname. When neither is given, the code keeps UserTaskEvent's initial value.
            msg.code = 328706;
        } else {
            userInfo.nickName = AppContext.getInstance().currentUser.nickName;
        }

        ApiResponse result = ServiceClient.request(HttpMethod.PUT, CmdInterface.USER_EditProfile, userInfo);

        // On a null or non-200 response the event is still posted with its code set but data
        // unset. Receivers can therefore tell success from failure by whether data is present.
        if (result != null && result.statusCode == 200) {
            if(msg.code == 328707) {
                msg.data = userInfo.headImg;
            }
            if(msg.code == 328706) {
                msg.data = userInfo.nickName;
            }

        }
        EventBus.getDefault().post(msg);


    }
}
