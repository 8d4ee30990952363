/*
 * Receives the Weibo user info reply. A non-empty response is logged and passed, with the
 * activity's userInfo, to the user service. On a Weibo exception, the message is logged, parsed
 * into an ApiError and shown in a long toast.
 */
package com.telderex.iwuse.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.user.model.ApiError;

class WeiboUserInfoListener implements RequestListener {
    final LoginActivity activity;

    WeiboUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        LogUtils.debug("LoginActivity", "RequestListener.onComplete");
        // TextUtils.isEmpty is true for both null and "", so neither reaches the user service.
        if (!TextUtils.isEmpty(response)) {
            LogUtils.debug("LoginActivity", response);
            AppContext.get().userService.applyUserInfo(activity.userInfo, response);
        }
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        LogUtils.warn("LoginActivity", "get weibo user info Exception:" + exception.getMessage());
        ApiError error = ApiError.parse(exception.getMessage());
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
