/*
 * Passes UserInfo payloads for codes 393238 and 393240 to two listener callbacks; the constructor
 * registers with the default EventBus and unregisterUserInfo stops delivery.
 */
package presenter;

import com.telderex.iwuse.homemvp.fragment.UserFollowListener;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class UserInfoEventHandler implements UserInfoActions {

    private UserFollowListener view;

    public UserInfoEventHandler(UserFollowListener view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterUserInfo() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393238:
                if (msg.obj != null) {
                    UserInfo user = (UserInfo) msg.obj;
                    view.onUserFollowed(user);
                }
                break;
            case 393240:
                // Unlike 393238, this case has no null check, so a null msg.obj reaches
                // onUserUnfollowed as null.
                UserInfo user = (UserInfo) msg.obj;
                view.onUserUnfollowed(user);
                break;
            default:
                break;
        }
    }

}
