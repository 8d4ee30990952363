/*
 * A QQ login listener. When login completes, it logs the event and asks the main activity to fetch
 * the QQ user's profile.
 */
package com.telderex.iwuse.general;

import com.telderex.iwuse.common.utils.LogUtils;

import org.json.JSONObject;

class LoginCallback extends MainActivity.QqListener {
    final MainActivity activity;

    LoginCallback(MainActivity activity) {
        // QqListener is an inner class of MainActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void logQqResult(JSONObject obj) {
        LogUtils.log(activity.TAG, "login doComplete");
        activity.fetchQqUserInfo();
    }
}
