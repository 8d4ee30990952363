/*
 * Receives the QQ user info reply and passes the raw response, together with the activity's
 * userInfo, to the user service.
 */
package com.telderex.iwuse.user;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;

class QqUserInfoListener implements IUiListener {
    final LoginActivity activity;

    QqUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel and error are both empty, so no user info is applied and nothing is shown.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        LogUtils.debug("LoginActivity", "get user info success!");
        AppContext.get().userService.applyUserInfo(activity.userInfo, response);
    }

    @Override
    public void onError(UiError error) {
    }
}
