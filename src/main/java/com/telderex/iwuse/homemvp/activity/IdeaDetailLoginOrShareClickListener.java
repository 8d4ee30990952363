/*
 * Settings-popup click handler: a signed-out user is sent to the login screen, while a signed-in
 * one gets showAccuseMenu; the settings popup is dismissed in both cases.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class IdeaDetailLoginOrShareClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailLoginOrShareClickListener(IdeaDetailActivity activity) {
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
