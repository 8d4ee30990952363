/*
 * Saves and restores login session data in the key-value store reached through
 * AppContext.getInstance().prefs. The Weibo, generic JSON and QQ save methods all write the same
 * uid, access token, refresh token and expiry keys, so the last one called wins. saveUserInfo also
 * overwrites the access token key. loadUserInfo restores the full profile only for an accepted
 * login type with a token the token checker accepts, and then publishes the user on AppContext.
 */
package com.telderex.iwuse.common.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.auth.QQToken;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.UserInfo;

import org.json.JSONObject;

public class UserSessionHelper {

    /**
     * The three token savers and saveUserInfo all write this key, and loadUserInfo and
     * loadWeiboToken read it back.
     */
    public static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";

    public static final String USER_NICK_NAME_KEY = "user_nick_name";

    private static final String EXPIRES_IN_KEY = "expires_in";
    private static final String UID_KEY = "uid";
    private static final String USERNAME_KEY = "username";
    private static final String HEAD_IMAGE_KEY = "headimage";
    private static final String LOGIN_TYPE_KEY = "logintype";
    private static final String USER_ID_KEY = "userid";

    private static final String USER_TYPE_KEY = "usertype";
    private static final String INTRODUCTION_KEY = "introduction";
    private static final String TAG_ID_KEY = "tagid";
    private static final String TAG_NAME_KEY = "tagname";
    private static final String TAG_EXT_TYPE_KEY = "tagexttype";
    private static final String SHOW_TAG_ID_KEY = "showtagid";
    private static final String SHOW_TAG_NAME_KEY = "showtagname";
    private static final String SHOW_TAG_EXT_TYPE_KEY = "showtagexttype";
    private static final String CREDIT_KEY = "credit";

    /**
     * The context is only checked for null. The values go to the AppContext singleton's store.
     */
    public static void saveWeiboToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        AppContext.getInstance().prefs.put(UID_KEY, token.getUid());
        AppContext.getInstance().prefs.put(ACCESS_TOKEN_KEY, token.getToken());
        AppContext.getInstance().prefs.put(REFRESH_TOKEN_KEY, token.getRefreshToken());
        AppContext.getInstance().prefs.put(EXPIRES_IN_KEY, token.getExpiresTime());
    }

    public static void saveThirdPartyToken(Context context, JSONObject token) {
        if (context == null || token == null) {
            return;
        }
        // optString stores "" and optLong stores 0 when a field is missing. The fields read are
        // openid, access_token, refresh_token and expires_in.
        AppContext.getInstance().prefs.put(UID_KEY, token.optString("openid"));
        AppContext.getInstance().prefs.put(ACCESS_TOKEN_KEY, token.optString("access_token"));
        AppContext.getInstance().prefs.put(REFRESH_TOKEN_KEY, token.optString("refresh_token"));
        AppContext.getInstance().prefs.put(EXPIRES_IN_KEY, token.optLong("expires_in"));
    }

    public static void saveQqToken(Context context, QQToken token) {
        if (context == null || token == null) {
            return;
        }
        AppContext.getInstance().prefs.put(UID_KEY, token.getOpenId());
        AppContext.getInstance().prefs.put(ACCESS_TOKEN_KEY, token.getAccessToken());
        // the access token is also stored as the refresh token
        AppContext.getInstance().prefs.put(REFRESH_TOKEN_KEY, token.getAccessToken());
        AppContext.getInstance().prefs.put(EXPIRES_IN_KEY, token.getExpireTimeInSecond());
    }

    /**
     * Writes fifteen keys, including the login type that loadUserInfo later checks. It
     * dereferences tag and showTag without a null check.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        AppContext.getInstance().prefs.put(USERNAME_KEY, userInfo.userName);
        AppContext.getInstance().prefs.put(USER_NICK_NAME_KEY, userInfo.nickName);
        AppContext.getInstance().prefs.put(HEAD_IMAGE_KEY, userInfo.headImg);
        AppContext.getInstance().prefs.put(LOGIN_TYPE_KEY, userInfo.loginType);
        AppContext.getInstance().prefs.put(USER_ID_KEY, userInfo.userId);
        AppContext.getInstance().prefs.put(ACCESS_TOKEN_KEY, userInfo.token);
        AppContext.getInstance().prefs.put(USER_TYPE_KEY, userInfo.userType);
        AppContext.getInstance().prefs.put(INTRODUCTION_KEY, userInfo.introduction);
        AppContext.getInstance().prefs.put(TAG_ID_KEY, userInfo.tag.tagId);
        AppContext.getInstance().prefs.put(TAG_NAME_KEY, userInfo.tag.name);
        AppContext.getInstance().prefs.put(TAG_EXT_TYPE_KEY, userInfo.tag.extType);
        AppContext.getInstance().prefs.put(SHOW_TAG_ID_KEY, userInfo.showTag.tagId);
        AppContext.getInstance().prefs.put(SHOW_TAG_NAME_KEY, userInfo.showTag.name);
        AppContext.getInstance().prefs.put(SHOW_TAG_EXT_TYPE_KEY, userInfo.showTag.extType);
        AppContext.getInstance().prefs.put(CREDIT_KEY, userInfo.credit);
    }



    /**
     * Builds a token from whatever the shared keys hold, which may be the values another
     * provider's save method wrote. Returns null only when the context is null.
     */
    public static Oauth2AccessToken loadWeiboToken(Context context) {
        if (context == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(AppContext.getInstance().prefs.getString(UID_KEY));
        accessToken.setToken(AppContext.getInstance().prefs.getString(ACCESS_TOKEN_KEY));
        accessToken.setRefreshToken(AppContext.getInstance().prefs
                .getString(REFRESH_TOKEN_KEY));
        accessToken.setExpiresTime(AppContext.getInstance().prefs.getLong(EXPIRES_IN_KEY));
        return accessToken;
    }

    public static UserInfo loadUserInfo() {

        int loginType =
                AppContext.getInstance().prefs.getInt(LOGIN_TYPE_KEY);

        // Any login type other than these five codes returns null, and neither AppContext nor
        // AppConfig is changed.
        if (loginType != 327685 && loginType != 327687
                && loginType != 327684 && loginType != 327686
                && loginType != 327688) {
            return null;
        }

        UserInfo userInfo = new UserInfo();

        userInfo.token = AppContext.getInstance().prefs.getString(ACCESS_TOKEN_KEY);
        // currentUser is set before the token check, so the invalid-token path still leaves a
        // token-only user on AppContext. That user has no login type set and AppConfig.isLogin is
        // unchanged.
        AppContext.getInstance().currentUser = userInfo;
        // only a valid token restores the rest of the stored user info
         if(!AppContext.getInstance().tokenChecker.isValid(userInfo.token)){
             return userInfo;
         }
         
        // The user id and credit are read as ints, and the tag and show-tag ids are read the same
        // way.
        userInfo.userName = AppContext.getInstance().prefs.getString(USERNAME_KEY);
        userInfo.nickName = AppContext.getInstance().prefs.getString(USER_NICK_NAME_KEY);
        userInfo.headImg = AppContext.getInstance().prefs.getString(HEAD_IMAGE_KEY);
        userInfo.userId = AppContext.getInstance().prefs.getInt(USER_ID_KEY);
        userInfo.userType = AppContext.getInstance().prefs.getString(USER_TYPE_KEY);
        userInfo.credit = AppContext.getInstance().prefs.getInt(CREDIT_KEY);
        userInfo.introduction = AppContext.getInstance().prefs.getString(INTRODUCTION_KEY);
        userInfo.tag.tagId = AppContext.getInstance().prefs.getInt(TAG_ID_KEY);
        userInfo.tag.name = AppContext.getInstance().prefs.getString(TAG_NAME_KEY);
        userInfo.tag.extType = AppContext.getInstance().prefs.getString(TAG_EXT_TYPE_KEY);
        userInfo.showTag.tagId = AppContext.getInstance().prefs.getInt(SHOW_TAG_ID_KEY);
        userInfo.showTag.name = AppContext.getInstance().prefs.getString(SHOW_TAG_NAME_KEY);
        userInfo.showTag.extType = AppContext.getInstance().prefs.getString(SHOW_TAG_EXT_TYPE_KEY);

        // This login flag and the AppContext login type are set only on the full-restore path.
        AppConfig.isLogin = true;
        userInfo.loginType = loginType;
        AppContext.getInstance().currentUser = userInfo;
        AppContext.getInstance().loginType = loginType;
        return userInfo;
    }

    /**
     * Removes eight keys. The user id, user type, introduction, tag, show-tag and credit entries
     * stay in the store.
     */
    public static void clearLoginInfo(Context context) {
        if (context == null) {
            return;
        }
        AppContext.getInstance().prefs.remove(UID_KEY);
        AppContext.getInstance().prefs.remove(ACCESS_TOKEN_KEY);
        AppContext.getInstance().prefs.remove(REFRESH_TOKEN_KEY);
        AppContext.getInstance().prefs.remove(EXPIRES_IN_KEY);
        AppContext.getInstance().prefs.remove(LOGIN_TYPE_KEY);
        AppContext.getInstance().prefs.remove(USERNAME_KEY);
        AppContext.getInstance().prefs.remove(USER_NICK_NAME_KEY);
        AppContext.getInstance().prefs.remove(HEAD_IMAGE_KEY);

    }
}
