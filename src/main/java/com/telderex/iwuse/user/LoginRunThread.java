/*
 * Runs the activity's startLogin on a separate thread once started.
 */
package com.telderex.iwuse.user;

class LoginRunThread extends Thread {

    final LoginActivity activity;

    LoginRunThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLogin();
    }

}
