/*
 * Sends an unfollow request through the shared homemvpService for the UserProfile stored as the
 * clicked view's tag, wrapped in a UserInfo. TalentAdapter sets that tag before attaching this
 * listener.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.user.model.UserInfo;

class TalentUnfollowClickListener implements View.OnClickListener {
    final TalentAdapter adapter;
    TalentUnfollowClickListener(final TalentAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick( View v ){
        UserProfile user = (UserProfile) v.getTag();
        AppContext.getInstance().homemvpService.removeUserFavorite(new UserInfo(user));
    }
 }
