/*
 * Follow button handler that wraps the talent's userId in a new UserInfo and passes it to the home
 * service's addUserFavorite; it changes neither the list data nor the button text.
 */
package recommend;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.user.model.UserInfo;

class FollowClickListener implements View.OnClickListener {

    private final TalentAdapter adapter;
    private final UserProfile talent;


    public FollowClickListener(TalentAdapter adapter, UserProfile talent) {
        this.adapter = adapter;
        this.talent = talent;
    }

    @Override
    public void onClick(View view) {
        UserInfo userInfo = new UserInfo();
        userInfo.userId = talent.userId;
        AppContext.getInstance().homemvpService.addUserFavorite(userInfo);
    }
}
