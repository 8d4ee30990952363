/*
 * A tap on the avatar opens HeadPhototActivity with changeType "1" only when activity.isSelf is
 * true; taps on other users' avatars are ignored.
 */
package com.telderex.iwuse.memvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.HeadPhototActivity;

/**
 * 用户头像点击
 */
class PersonAvatarClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonAvatarClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelf) {
            Intent intent = new Intent(activity, HeadPhototActivity.class);
            intent.putExtra("changeType", "1");
            // The result is delivered to the owning activity's onActivityResult under request code
            // 1200.
            activity.startActivityForResult(intent, 1200);

        }
    }
}
