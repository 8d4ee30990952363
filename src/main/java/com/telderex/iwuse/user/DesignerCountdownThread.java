package com.telderex.iwuse.user;

import de.greenrobot.event.EventBus;

class DesignerCountdownThread extends Thread {

    final DesignerOneStepActivity activity;

    DesignerCountdownThread(DesignerOneStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int countdown = 60;
        // stopped is checked only between ticks, so a stop takes effect after the current
        // one-second sleep and its event.
        while (countdown > 0 && !activity.stopped) {
            try {
                // An interrupt skips the decrement and the loop sleeps again, so interrupting does
                // not end the countdown.
                Thread.sleep(1000);
                countdown--;
                UserEvent.EventMessage2 msg = new UserEvent.EventMessage2();
                msg.arg = countdown;
                msg.what = 328964;
                // The last event carries arg 0 and what 328965. Earlier ones carry 328964.
                if (countdown == 0) {
                    msg.what = 328965;
                }
                EventBus.getDefault().post(msg);
            } catch (InterruptedException e) {

            }
        }
    }
}
