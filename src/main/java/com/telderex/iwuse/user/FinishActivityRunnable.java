/*
 * Wraps the settings activity's finish() in a Runnable, so closing that screen can be handed to
 * code that runs Runnables later.
 */
package com.telderex.iwuse.user;

class FinishActivityRunnable implements Runnable {

    final SettingActivity activity;

    FinishActivityRunnable(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
