/*
 * Background thread that counts down 60 seconds for a BindPhonePresenterImpl, posting one
 * CodedPayload per second on the EventBus: code 328964 with the seconds left for 59 down to 1,
 * then 328965 with payload 0, after which the loop ends.
 */
package login.thirdparty;

import app.net.result.CodedPayload;
import de.greenrobot.event.EventBus;

class CountdownThread extends Thread {

    final BindPhonePresenterImpl presenter;

    CountdownThread(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        int count = 60;
        while (count > 0 && !presenter.cancelled) {
            try {
                Thread.sleep(1000);
                count--;
                CodedPayload msg = new CodedPayload();
                msg.payload = count;
                msg.code = 328964;
                if (count == 0) {
                    msg.code = 328965;
                }
                EventBus.getDefault().post(msg);
            } catch (InterruptedException e) {
            }
        }
    }
}
