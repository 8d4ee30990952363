/*
 * Public-field record describing a user in lists, with followed and selected flags that start
 * false.
 */
package com.telderex.iwuse.loginmvp.model;

import com.telderex.iwuse.user.model.UserInfo;

public class UserProfile
{
    public int userId;
    public String userName;
    public String headImg;
    public String introduction;
    public String labelsName;
    public int favoriteId;
    public boolean followed = false;
    public boolean selected = false;
    public String remark;

    public UserProfile()
    {
    }

    /**
     * Copies seven fields from the UserInfo. selected and remark are not copied and keep their
     * defaults, and a null info throws a NullPointerException.
     */
    public UserProfile(UserInfo info)
    {
        this.userId = info.userId;
        this.userName = info.userName;
        this.favoriteId = info.favoriteId;
        this.followed = info.followed;
        this.headImg = info.headImg;
        this.introduction = info.introduction;
        this.labelsName = info.labelsName;
    }
}
