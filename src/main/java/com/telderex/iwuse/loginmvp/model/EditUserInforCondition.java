package com.telderex.iwuse.loginmvp.model;

import java.io.Serializable;

/**
 * Serializable holder of editable profile fields; tagId defaults to -1.
 */
public class EditUserInforCondition implements Serializable
{
    public String nickname;
    public String photo;
    public String phone;
    public String introduction;
    public int tagId = -1;
}
