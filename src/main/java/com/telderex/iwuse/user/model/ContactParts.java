package com.telderex.iwuse.user.model;

/**
 * 联系人三级Id
 * */
public class ContactParts {
    /** 一级Id */
    public String first;
    /** 二级Id */
    public String second;
    /** 三级Id */
    public String third;
}
