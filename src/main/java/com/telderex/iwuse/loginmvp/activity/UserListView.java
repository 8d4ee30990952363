/*
 * Single callback through which a screen receives user profiles to display.
 */
package com.telderex.iwuse.loginmvp.activity;

import com.telderex.iwuse.loginmvp.model.UserProfile;

import java.util.ArrayList;

public interface UserListView
{
    public void showUsers(ArrayList<UserProfile> users);
}
