// Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth): a Weibo account's uid
// and tokens, with the time they run out.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    /** Milliseconds since the epoch at which the token runs out. */
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** Reads uid, access_token, refresh_token and expires_in (seconds from now) from the bundle. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(bundle.getString("uid", ""));
        accessToken.setToken(bundle.getString("access_token", ""));
        accessToken.setRefreshToken(bundle.getString("refresh_token", ""));
        String expiresIn = bundle.getString("expires_in", "");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
            } catch (NumberFormatException e) {
                accessToken.setExpiresTime(0);
            }
        }
        return accessToken;
    }

    /** A token is held and has not run out. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
