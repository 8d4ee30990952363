package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * Collects the current works and closes the settings popup. When not logged in, it opens the
 * login screen instead of collecting.
 */
class CollectWorksClickListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CollectWorksClickListener(WorksDetailActivity activity)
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
			return;
		}

		AppContext.getInstance().homemvpService.addFavorite(activity.works);
		activity.settingPopup.dismiss();
	}

}
