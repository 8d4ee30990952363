/*
 * Handles the token-exchange response that WXEntryActivity requests. A body with both openid and
 * access_token has its JSON saved through UserSessionHelper and starts a login with the user
 * service. An HTTP failure or a body lacking either field shows the WeChat authorization error
 * toast.
 */
package com.telderex.iwuse.wxapi;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.user.model.LoginRequest;

import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WxAccessTokenCallback extends RequestCallBack<String> {
    final WXEntryActivity activity;

    WxAccessTokenCallback(WXEntryActivity activity) {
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
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String openId = jsonObject.optString("openid");
            String token = jsonObject.optString("access_token");
            // optString gives an empty string for a missing key, so a body without either field
            // goes to onFailure with a null exception and the raw body as msg.
            if (openId.isEmpty() || token.isEmpty()) {
                onFailure(null, responseInfo.result);
                return;
            }

            // send login request
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.openId = openId;
            loginRequest.accessToken = token;
            // Login type constant passed as is; WxUserInfoCallback sends the same value.
            loginRequest.loginType = 327684;

            // save token
            UserSessionHelper.saveThirdPartyToken(AppContext.getInstance().context, jsonObject);

            // The token is saved before login is requested, so it stays stored even if the login
            // later fails.
            AppContext.getInstance().userService.login(loginRequest);
        } catch (JSONException e) {
            // A body that is not JSON is only logged; no toast appears, unlike the missing-field
            // case.
            LogUtils.logException("WXEntryActivity", e);
            // 微信认证异常
        }
    }
}
