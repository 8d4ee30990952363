/*
 * A callback that delivers one page of users to a list view.
 */
package com.telderex.iwuse.discovermvp.fragment;

import com.telderex.iwuse.homemvp.model.UserPageQuery;

public interface UsersView {
    void showUserPage(UserPageQuery userPage);
}
