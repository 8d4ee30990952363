/*
 * Callback for a user being followed or unfollowed; HotUserFragment implements it.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.user.model.UserInfo;

public interface UserFollowListener {
    void onUserFollowed(UserInfo user);
    void onUserUnfollowed(UserInfo user);
}
