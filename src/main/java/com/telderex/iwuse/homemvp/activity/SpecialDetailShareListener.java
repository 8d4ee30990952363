package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * Collect action for the special detail page. It collects activity.works as read at click time
 * and closes the popup.
 */
class SpecialDetailShareListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailShareListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.settingPopup.dismiss();
            return;
        }
        AppContext.getInstance().homemvpService.addFavorite(activity.works);
        activity.settingPopup.dismiss();
    }
}
