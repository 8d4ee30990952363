/*
 * Opens LoginActivity when its view is clicked, using plain startActivity, so no result comes back
 * to the comment screen.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class CreativeCommentLoginClickListener implements View.OnClickListener {
    final CreativeCommentActivity activity;

    CreativeCommentLoginClickListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
