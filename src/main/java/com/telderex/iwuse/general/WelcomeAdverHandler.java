/*
 * Finishes the welcome advert activity when a MSG_DELAY_FINISH message arrives. Other message
 * codes are ignored, and every message is still passed to the base handler.
 */
package com.telderex.iwuse.general;

import android.os.Handler;
import android.os.Message;

class WelcomeAdverHandler extends Handler {
    final WelcomeAdverActivity activity;

    WelcomeAdverHandler(WelcomeAdverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WelcomeAdverActivity.MSG_DELAY_FINISH:
                activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
