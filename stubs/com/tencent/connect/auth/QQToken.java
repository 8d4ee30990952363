// Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth): the signed-in QQ account's open
// id and access token.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    /** When the token runs out, in milliseconds since the epoch; 0 when there is none. */
    private long expireTimeInMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** @param expiresInSeconds seconds from now until the token runs out */
    public void setAccessToken(String accessToken, long expiresInSeconds) {
        this.accessToken = accessToken;
        this.expireTimeInMillis = accessToken == null ? 0 : System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    /** Seconds since the epoch at which the token runs out. */
    public long getExpireTimeInSecond() {
        return expireTimeInMillis / 1000;
    }

    /** An access token and an open id are held and not run out. */
    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && openId != null
                && System.currentTimeMillis() < expireTimeInMillis;
    }
}
