/*
 * Handler bound to MainActivity. A message with what 1001 hides the activity's backgroundImage,
 * and any other message is ignored.
 */
package com.telderex.iwuse.general;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainActivityHandler extends Handler {
    
    final MainActivity activity;
    
    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                activity.backgroundImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Passed on to Handler's default handleMessage after the switch.
        super.handleMessage(msg);
    }

}
