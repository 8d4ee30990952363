/*
 * Opens the accuse menu from the settings popup for logged-in users, or the login screen for
 * guests. In both cases the settings popup is dismissed afterwards.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class LoginGuardClickListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	LoginGuardClickListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!AppConfig.isLogin)
		{
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.settingPopup.dismiss();
		}
		else
		{
			activity.showAccuseMenu();
			activity.settingPopup.dismiss();
		}
	}

}
