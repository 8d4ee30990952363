package com.telderex.iwuse.user.model;

import java.io.Serializable;

/**
 * A sign-in through another platform: what the app sends (the platform's open id and token) and
 * what the server answers (the account and its session token).
 */
public class LoginRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Key the answered session token is also saved under, when set. */
    public String key;
    /** Platform code (327684 WeChat, 327685 QQ, 327687 Weibo). */
    public int loginType;
    /** The user's id on the platform. */
    public String openId;
    /** The platform's access token. */
    public String accessToken;

    /** Session token the server gives for the account. */
    public String authToken;
    public int userId;
    public String nickname;
    public String photo;
    public String phone;
    public String introduction;
    public String userType;
    public int credit;
    public boolean discountUser;

    /** Never null. */
    public UserInfo.Tag tag = new UserInfo.Tag();
    /** Never null. */
    public UserInfo.Tag showTag = new UserInfo.Tag();
    /** Never null. */
    public Profile profile = new Profile();

    public LoginRequest() {
    }

    /**
     * Profile details of the account.
     */
    public static class Profile implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
    }
}
