/*
 * Handles a follow tap on a user list row, keeping the row's UserInfo and the adapter whose
 * context is used to launch login.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.user.model.UserInfo;

class FollowClickListener implements View.OnClickListener{
    UserInfo info;
    UserListAdapter owner;

    FollowClickListener(UserListAdapter argOne, UserInfo argTwo) {
        owner = argOne;
        info = argTwo;
    }

    /**
     * Signed-out users are sent to the login screen. Signed-in users follow the row's user.
     */
    @Override
    public void onClick(View v) {

        if (!AppConfig.isLogin) {
            Intent intent2 = new Intent(owner.context, LoginActivity.class);
            owner.context.startActivity(intent2);
        } else {
            // Hands the follow to homemvpService on the app singleton, passing the whole UserInfo.
            AppContext.getInstance().homemvpService.addUserFavorite(info);
        }
    }
}
