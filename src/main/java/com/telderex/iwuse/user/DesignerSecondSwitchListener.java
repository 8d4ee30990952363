/*
 * Keeps the email switch and its status text in step with the switch animation. Turning off sets
 * the switch off and shows the service-off string. Turning on sets it on and shows the service-on
 * string.
 */
package com.telderex.iwuse.user;

import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.SwitchView;

class DesignerSecondSwitchListener implements SwitchView.SwitchAnimationListener {
    final DesignerTwoStepActivity activity;

    DesignerSecondSwitchListener(DesignerTwoStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOff(View view) {
        activity.emailSwitch.setOn(false);
        activity.emailShowView.setText(activity.getResources().getText(
                R.string.msg_service_off));
    }

    @Override
    public void onSwitchOn(View view) {
        activity.emailSwitch.setOn(true);
        activity.emailShowView.setText(activity.getResources().getText(
                R.string.msg_service_on));
    }
}
