/*
 * Handles clicks inside the address popup. A click on the confirm view copies the popup's current
 * province, city and area codes and names into a new UserAddressItem and posts it on the default
 * EventBus inside an EventMessage. It then closes the popup.
 */
package com.telderex.iwuse.user.view;

import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.UserAddressItem;

import de.greenrobot.event.EventBus;
import message.EventMessage;

class AddrSelectClickListener implements View.OnClickListener {

    final AddrSelectPopupWindow popup;

    AddrSelectClickListener(AddrSelectPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id match no case and are ignored.
        switch (v.getId()) {
            case R.id.tv_confirm :
                EventMessage msg = new EventMessage();
                // event type: address selection changed
                msg.code = 328453;

                UserAddressItem user = new UserAddressItem();
                user.provinceCode = popup.provinceCode;
                user.provinceName = popup.provinceName;
                user.cityCode = popup.cityCode;
                user.cityName = popup.cityName;
                user.areaCode = popup.areaCode;
                user.areaName = popup.areaName;
                msg.data = user;

                EventBus.getDefault().post(msg);
                popup.dismiss();
                break;
        }
    }
}
