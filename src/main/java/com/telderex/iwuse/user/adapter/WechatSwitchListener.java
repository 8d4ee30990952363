/*
 * Keeps the WeChat visibility label in step with its switch. On shows msg_service_on and sets the
 * switch on; off shows msg_service_off and sets it off. SaveClickListener later reads this switch
 * to require a WeChat value and to set isWechatPrivate.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.SwitchView;

class WechatSwitchListener implements SwitchView.SwitchAnimationListener {

    final DesignerServiceAdapter adapter;
    final DesignerServiceAdapter.DesignerServiceHolder holder;

    WechatSwitchListener(DesignerServiceAdapter adapter, DesignerServiceAdapter.DesignerServiceHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSwitchOn(View v) {
        holder.wechatShowText.setText(adapter.context.getResources().getText(R.string.msg_service_on));
        holder.wechatShowSwitch.setOn(true);
    }

    @Override
    public void onSwitchOff(View v) {
        holder.wechatShowText.setText(adapter.context.getResources().getText(R.string.msg_service_off));
        holder.wechatShowSwitch.setOn(false);
    }
}
