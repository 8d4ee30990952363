package com.telderex.iwuse.user;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;

/**
 * 60秒计时器线程
 */
class LoginCountdownThread extends Thread {

    final LoginActivity activity;

    LoginCountdownThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // There is no stop flag, so this always posts 60 events, one per second, the last with
        // code 328965 and data 0. An interrupt only repeats the current sleep.
        int countdown = 60;
        while (countdown > 0) {
            try {
                Thread.sleep(1000);
                countdown--;
                UserTaskEvent msg = new UserTaskEvent();
                msg.data = countdown;
                msg.code = 328964;
                if (countdown == 0) {
                    msg.code = 328965;
                }
                EventBus.getDefault().post(msg);
            } catch (InterruptedException e) {

            }
        }
    }
}
