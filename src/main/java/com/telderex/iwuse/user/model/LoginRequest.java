package com.telderex.iwuse.user.model;

import java.io.Serializable;

/**
 * A sign-in through another platform: what the app sends (the platform's open id and token) and
 * what the server answers (the account and its session token).
 */
public class LoginRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Key the answered session is saved under. */
    public String key;
    /** Platform code (327684 WeChat, 327685 QQ, 327687 Weibo). */
    public int platform;
    public int type;
    public int loginType;
    public String openId;
    public String uid;
    public String code;
    public String token;
    public String accessToken;

    /** Session token the server gives for the account. */
    public String authToken;
    public int userId;
    public String userName;
    public String nickname;
    public String nickName;
    public String headImg;
    public String photo;
    public String phone;
    public String mobile;
    public String password;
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
