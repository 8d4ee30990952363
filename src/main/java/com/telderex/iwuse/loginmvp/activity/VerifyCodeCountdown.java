/*
 * Background thread that counts down the wait before another verification code can be requested.
 * It posts one UserTaskEvent per second on the default EventBus, and RegisterActivity handles it
 * on the main thread to update its button. The loop also ends early when the activity's volatile
 * stopped flag becomes true.
 */
package com.telderex.iwuse.loginmvp.activity;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;

class VerifyCodeCountdown extends Thread
{
    final RegisterActivity activity;

    VerifyCodeCountdown(RegisterActivity activity)
    {
        this.activity = activity;
    }

    // Posts a tick every second until 60 seconds have passed or the activity stops.
    @Override
    public void run()
    {
        int limit = 60;
        while (limit > 0 && !activity.stopped)
        {
            try
            {
                // An interrupted sleep skips the decrement and posts nothing, so that second is
                // retried and the full count still takes 60 ticks.
                Thread.sleep(1000);
                limit--;
                UserTaskEvent msg = new UserTaskEvent();
                msg.data = Integer.valueOf(limit);
                msg.code = 0x50504;
                // The first tick posts 59 with the in-progress code. The 60th tick posts 0 with
                // the finished code instead, which re-enables the button.
                if (limit == 0)
                {
                    msg.code = 0x50505;
                }
                EventBus.getDefault().post(msg);
            }
            catch (InterruptedException e)
            {

            }
        }
    }
}
