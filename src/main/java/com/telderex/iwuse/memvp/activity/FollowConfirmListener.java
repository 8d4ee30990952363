package com.telderex.iwuse.memvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * 关注--确定
 */
class FollowConfirmListener implements View.OnClickListener {
    /**
     * Follows activity.userInfo through the shared attention adapter and always closes
     * settingsPopup; when logged out it opens the login page instead.
     */
    final PersonCenterActivity activity;

    FollowConfirmListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent tintent = new Intent(activity, LoginActivity.class);
            activity.startActivity(tintent);//未登录，跳转到登陆页
            activity.settingsPopup.dismiss();
            return;
        }
        AppContext.getInstance().homemvpService.addUserFavorite(activity.userInfo);
        activity.settingsPopup.dismiss();
    }
}
