/*
 * Plain pair of a phone number and a code.
 */
package com.telderex.iwuse.loginmvp.model;

public class PhoneVerification
{
    public String phone;
    public String code;
}
