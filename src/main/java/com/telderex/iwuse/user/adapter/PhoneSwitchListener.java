/*
 * Keeps the phone visibility label in step with its switch. On shows msg_service_on and sets the
 * switch on; off shows msg_service_off and sets it off. SaveClickListener later reads isOn from
 * this switch to decide whether the cellphone is private.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.SwitchView;

class PhoneSwitchListener implements SwitchView.SwitchAnimationListener {

    final DesignerServiceAdapter adapter;
    final DesignerServiceAdapter.DesignerServiceHolder holder;

    PhoneSwitchListener(DesignerServiceAdapter adapter, DesignerServiceAdapter.DesignerServiceHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSwitchOn(View v) {
        holder.phoneShowText.setText(adapter.context.getResources().getText(R.string.msg_service_on));
        holder.phoneShowSwitch.setOn(true);
    }

    @Override
    public void onSwitchOff(View v) {
        holder.phoneShowText.setText(adapter.context.getResources().getText(R.string.msg_service_off));
        holder.phoneShowSwitch.setOn(false);
    }
}
