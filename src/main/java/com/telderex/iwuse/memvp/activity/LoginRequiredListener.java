/*
 * When the user is logged out, opens LoginActivity and closes the settings popup. When logged in,
 * the click does nothing, so the popup stays open.
 */
package com.telderex.iwuse.memvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * 未登录时跳转到登陆页
 */
class LoginRequiredListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    LoginRequiredListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {//这里未登录跳到登陆页做判断
            Intent tintent = new Intent(activity, LoginActivity.class);
            activity.startActivity(tintent);
            activity.settingsPopup.dismiss();
        }
    }
}
