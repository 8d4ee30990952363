/*
 * Keeps the phone switch and its status text in step with the switch animation. Turning off sets
 * the switch off and shows the service-off string. Turning on sets it on and shows the service-on
 * string.
 */
package com.telderex.iwuse.user;

import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.SwitchView;

class DesignerServiceSwitchListener implements SwitchView.SwitchAnimationListener {
    final DesignerTwoStepActivity activity;

    DesignerServiceSwitchListener(DesignerTwoStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOff(View view) {
        activity.phoneSwitch.setOn(false);
        activity.phoneShowView.setText(activity.getResources().getText(
                R.string.msg_service_off));
    }

    @Override
    public void onSwitchOn(View view) {
        activity.phoneSwitch.setOn(true);
        activity.phoneShowView.setText(activity.getResources().getText(
                R.string.msg_service_on));
    }
}
