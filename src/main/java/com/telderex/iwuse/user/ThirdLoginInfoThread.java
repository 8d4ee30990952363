/*
 * Runs the activity's loginWithWeibo on a separate thread once started.
 */
package com.telderex.iwuse.user;

class ThirdLoginInfoThread extends Thread {
    final ThirdLoginActivity activity;

    ThirdLoginInfoThread(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginWithWeibo();
    }
}
