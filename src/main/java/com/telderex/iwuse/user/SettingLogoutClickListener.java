package com.telderex.iwuse.user;

import android.content.DialogInterface;
import android.view.View;

import de.greenrobot.event.EventBus;

import message.HomemvpMessage;

class SettingLogoutClickListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingLogoutClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        // Confirmed logout: delete the stored creative drafts, broadcast the logout message, and run
        // the activity's own logout. The logout button is then hidden, since no one is signed in.
        activity.loginManager.deleteAllItems();
        EventBus.getDefault().post(new HomemvpMessage(393250,null));
        activity.logout();
        activity.logoutButton.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
