/*
 * After a successful login, opens MeActivity from the main activity. The no-animation flag makes
 * the switch happen without a transition.
 */
package com.telderex.iwuse.general;

import android.content.Intent;

import com.telderex.iwuse.user.MeActivity;

class OpenMeActivityListener implements login.LoginSuccessListener {
    final MainActivity activity;

    OpenMeActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        Intent it = new Intent(activity, MeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(it);
    }
}
