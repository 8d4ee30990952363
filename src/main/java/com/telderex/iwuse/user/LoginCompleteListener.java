/*
 * Login listener that finishes the login on its activity when doComplete is called.
 * activity.super() is needed because LoginListener is an inner class of LoginActivity.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.common.utils.LogUtils;

import org.json.JSONObject;

class LoginCompleteListener extends LoginActivity.LoginListener {
    final LoginActivity activity;

    LoginCompleteListener(LoginActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void doComplete(JSONObject values) {
        LogUtils.debug("LoginActivity", "login doComplete");
        activity.finishLogin();
    }
}
