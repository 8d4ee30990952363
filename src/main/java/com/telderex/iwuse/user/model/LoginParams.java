package com.telderex.iwuse.user.model;

/**
 * What the phone sign-in and registration form collects.
 */
public class LoginParams {

    public String mobile;
    public String userName;
    public String password;
    public String verifyCode;

    public LoginParams() {
    }
}
