/*
 * Handles a follow tap for one user from UserAdapter. When AppConfig.isLogin is false it opens
 * LoginActivity through the adapter's context; otherwise it passes the user to
 * homemvpService.addUserFavorite.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.user.model.UserInfo;

class FollowClickListener implements View.OnClickListener {

    final UserAdapter adapter;
    final UserInfo user;

    FollowClickListener(UserAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if(!AppConfig.isLogin)
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        else
            AppContext.getInstance().homemvpService.addUserFavorite(user);
    }
}
