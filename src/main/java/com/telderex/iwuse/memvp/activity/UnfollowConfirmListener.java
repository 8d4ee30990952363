/*
 * Calls homemvpService.removeUserFavorite with activity.userInfo, then closes the settings popup.
 * Unlike FollowConfirmListener, it does not check login first.
 */
package com.telderex.iwuse.memvp.activity;

import android.view.View;

import com.telderex.iwuse.AppContext;

/**
 * 取消关注--确定
 */
class UnfollowConfirmListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    UnfollowConfirmListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppContext.getInstance().homemvpService.removeUserFavorite(activity.userInfo);
        activity.settingsPopup.dismiss();
    }
}
