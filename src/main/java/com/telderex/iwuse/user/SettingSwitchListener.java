/*
 * Keeps the reminder switch and the stored switch state in step. When the switch animation ends on
 * or off, the helper's setSwitchState records the new state, and postSetOn sets the switch to
 * match.
 */
package com.telderex.iwuse.user;

import android.view.View;

import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.SwitchView;

class SettingSwitchListener implements SwitchView.SwitchAnimationListener {

    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn(View v) {
        UmengHelper.setSwitchState(true);
        activity.reminderSwitch.postSetOn(true);
    }

    @Override
    public void onSwitchOff(View v) {
        UmengHelper.setSwitchState(false);
        activity.reminderSwitch.postSetOn(false);
    }
}
