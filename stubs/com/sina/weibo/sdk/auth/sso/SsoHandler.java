// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso): Weibo sign-in.
// authorize() signs in the fixed test account at once (uid TEST_UID, access token
// TEST_ACCESS_TOKEN, valid 30 days) and reports onComplete on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    /** The test account's Weibo uid. */
    public static final String TEST_UID = "wb-uid-1003";
    /** The test account's Weibo access token. */
    public static final String TEST_ACCESS_TOKEN = "wb-token-1003";
    private static final String TEST_REFRESH_TOKEN = "wb-refresh-1003";
    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 60 * 60;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("uid", TEST_UID);
                values.putString("access_token", TEST_ACCESS_TOKEN);
                values.putString("refresh_token", TEST_REFRESH_TOKEN);
                values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
                listener.onComplete(values);
            }
        });
    }

    /** The sign-in answers its listener directly, so there is no result to take from here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
