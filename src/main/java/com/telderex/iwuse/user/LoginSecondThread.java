/*
 * Runs the activity's startSecondLogin on a separate thread once started.
 */
package com.telderex.iwuse.user;

class LoginSecondThread extends Thread {

    final LoginActivity activity;

    LoginSecondThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startSecondLogin();
    }

}
