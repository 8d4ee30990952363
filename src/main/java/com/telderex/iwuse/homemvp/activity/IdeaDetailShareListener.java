package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * Collect action in the detail menu. It collects activity.work as read at click time and closes
 * the popup.
 */
class IdeaDetailShareListener implements View.OnClickListener {
    final IdeaDetailActivity activity;

    IdeaDetailShareListener(IdeaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.settingPopup.dismiss();
            return;
        }
        AppContext.getInstance().homemvpService.addFavorite(activity.work);
        activity.settingPopup.dismiss();
    }
}
