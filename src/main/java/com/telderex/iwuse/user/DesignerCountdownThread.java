/*
 * Background countdown that posts one UserTaskEvent per second on the default EventBus, with data
 * counting down from 59 to 0, until sixty ticks pass or the activity's stopped flag is set.
 */
package com.telderex.iwuse.user;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;

class DesignerCountdownThread extends Thread {

    final DesignerOneStepActivity activity;

    DesignerCountdownThread(DesignerOneStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int countdown = 60;
        // stopped is read only between sleeps, so one more event can be posted up to a second
        // after it is set.
        while (countdown > 0 && !activity.stopped) {
            try {
                // An interrupt goes to the empty catch before the decrement, so that second is
                // slept again.
                Thread.sleep(1000);
                countdown--;
                UserTaskEvent msg = new UserTaskEvent();
                msg.data = countdown;
                msg.code = 328964;
                // The last event carries data 0 and code 328965. Earlier ones carry 328964.
                if (countdown == 0) {
                    msg.code = 328965;
                }
                EventBus.getDefault().post(msg);
            } catch (InterruptedException e) {

            }
        }
    }
}
