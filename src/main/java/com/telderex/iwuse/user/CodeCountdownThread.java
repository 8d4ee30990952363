/*
 * Counts down 60 seconds for the register screen on a background thread, posting a UserTaskEvent
 * through EventBus once a second with the remaining seconds in data.
 */
package com.telderex.iwuse.user;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;

class CodeCountdownThread extends Thread {

    final RegisterActivity activity;

    CodeCountdownThread(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        int countdown = 60;
        while (countdown > 0 && !activity.stopped) {
            try {
                Thread.sleep(1000);
                countdown--;
                UserTaskEvent message2 = new UserTaskEvent();
                message2.data = countdown;
                // Each tick posts code 328964, but the tick that reaches 0 posts 328965, giving 60
                // posts in all unless the activity's stopped flag ends the loop first.
                message2.code = 328964;
                if (countdown == 0) {
                    message2.code = 328965;
                }
                EventBus.getDefault().post(message2);
            } catch (InterruptedException e1) {

            }
        }
    }
}
