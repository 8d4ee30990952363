// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): QQ sign-in. login() signs in the fixed
// test account at once (open id TEST_OPEN_ID, access token TEST_ACCESS_TOKEN, valid 90 days) and
// reports onComplete on the main thread with the SDK's JSON answer; the session is kept per app id
// for the process until logout().
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    /** The test account's QQ open id. */
    public static final String TEST_OPEN_ID = "qq-openid-1001";
    /** The test account's QQ access token. */
    public static final String TEST_ACCESS_TOKEN = "qq-token-1001";
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 60 * 60;

    private static final Map<String, Tencent> INSTANCES = new HashMap<String, Tencent>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** One instance per app id, so the session is shared by every caller. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Signs in; the listener hears the result on the main thread. Returns 0 (started). */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                token.setOpenId(TEST_OPEN_ID);
                token.setAccessToken(TEST_ACCESS_TOKEN, EXPIRES_IN_SECONDS);
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("openid", TEST_OPEN_ID);
                    response.put("access_token", TEST_ACCESS_TOKEN);
                    response.put("expires_in", EXPIRES_IN_SECONDS);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                if (listener != null) {
                    listener.onComplete(response);
                }
            }
        });
        return 0;
    }

    /** The sign-in answers its listener directly, so there is no result to take from here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, 0);
    }
}
