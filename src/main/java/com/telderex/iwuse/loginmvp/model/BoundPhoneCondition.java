/*
 * Plain holder for a phone, a password with its repeat, and a phone code.
 */
package com.telderex.iwuse.loginmvp.model;

public class BoundPhoneCondition
{
    public String phone;
    public String password;
    public String repassword;
    public String phoneCode;
}
