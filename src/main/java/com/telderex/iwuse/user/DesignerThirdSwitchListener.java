/*
 * Keeps the qq switch and its status text in step with the switch animation. Turning off sets the
 * switch off and shows the service-off string. Turning on sets it on and shows the service-on
 * string.
 */
package com.telderex.iwuse.user;

import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.SwitchView;

class DesignerThirdSwitchListener implements SwitchView.SwitchAnimationListener {

    final DesignerTwoStepActivity activity;

    DesignerThirdSwitchListener(DesignerTwoStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOff(View view) {
        activity.qqSwitch.setOn(false);
        activity.qqShowView.setText(activity.getResources().getText(
                R.string.msg_service_off));
    }

    @Override
    public void onSwitchOn(View view) {
        activity.qqSwitch.setOn(true);
        activity.qqShowView.setText(activity.getResources().getText(
                R.string.msg_service_on));
    }
}
