/*
 * Runs the activity's startFirstLogin on a separate thread once started.
 */
package com.telderex.iwuse.user;

class LoginFirstThread extends Thread {

    final LoginActivity activity;

    LoginFirstThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startFirstLogin();
    }

}
