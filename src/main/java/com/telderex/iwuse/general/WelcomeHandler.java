/*
 * Calls the welcome activity's goNext when a MSG_GO_NEXT message arrives. Any other code does
 * nothing before the base handler runs.
 */
package com.telderex.iwuse.general;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WelcomeActivity.MSG_GO_NEXT:
                activity.goNext();
                break;
        }
        super.handleMessage(msg);
    }
}
