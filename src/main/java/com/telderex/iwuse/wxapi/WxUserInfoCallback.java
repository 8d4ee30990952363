/*
 * Callback for the user-info request made in WXEntryActivity.fetchUserInfo: a failure shows the
 * WeChat authorization error toast, and a success passes the raw response body to the user
 * service, with the same login type constant as the token callback.
 */
package com.telderex.iwuse.wxapi;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;

import com.lidroid.xutils.http.callback.RequestCallBack;

class WxUserInfoCallback extends RequestCallBack<String> {
    final WXEntryActivity activity;

    WxUserInfoCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // 微信认证异常
        Toast.makeText(AppContext.getInstance().context
                , AppContext.getInstance().context.getString(R.string.prompt_oauth_weichat_exception)
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppContext.getInstance().userService.handleThirdPartyUserInfo(327684, responseInfo.result);
    }

}
