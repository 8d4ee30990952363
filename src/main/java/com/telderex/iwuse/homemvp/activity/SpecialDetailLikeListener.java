/*
 * Sends a logged-out user to the login screen and otherwise opens the accuse menu through
 * showAccuseMenu. In both cases activity.settingPopup is closed afterwards.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class SpecialDetailLikeListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailLikeListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.settingPopup.dismiss();
        } else {
            activity.showAccuseMenu();
            activity.settingPopup.dismiss();
        }
    }
}
