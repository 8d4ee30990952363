/*
 * Runs the activity's loginWithQQ on a separate thread once started.
 */
package com.telderex.iwuse.user;

class ThirdLoginTokenThread extends Thread{
    final ThirdLoginActivity activity;
    ThirdLoginTokenThread(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginWithQQ();
    }
}
