/*
 * Opens LoginActivity when its view is clicked, using plain startActivity, so no result comes back
 * to the special subject screen.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * 登录
 */
class SpecialSubjectLoginClickListener implements View.OnClickListener {
    final SpecialSubjectActivity activity;

    SpecialSubjectLoginClickListener(SpecialSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
