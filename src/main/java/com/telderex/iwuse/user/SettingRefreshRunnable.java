/*
 * Runnable that calls logPushInfo on the settings activity held by a CallbackReceiver, so the call
 * can be handed off and run later.
 */
package com.telderex.iwuse.user;

class SettingRefreshRunnable implements Runnable {

    final SettingActivity.CallbackReceiver settingActivityRef;

    SettingRefreshRunnable(SettingActivity.CallbackReceiver settingActivityRef)
    {
        this.settingActivityRef = settingActivityRef;
    }

    @Override
    public void run() {
        settingActivityRef.settingActivity.logPushInfo();
    }
}
