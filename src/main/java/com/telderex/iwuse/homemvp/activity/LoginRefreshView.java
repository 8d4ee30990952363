package com.telderex.iwuse.homemvp.activity;

/**
 * A screen that reloads its data when the user signs in or out.
 */
public interface LoginRefreshView {
    void refreshData();
}
