/*
 * Routes wheel changes in the address popup by the wheel's view id. The province, city and area
 * wheels call the popup's matching selection method, which updates the wheels below it. The
 * district wheel only copies the name of the entry at its current item from the popup's district
 * list.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.wheel.OnWheelChangedListener;
import com.telderex.iwuse.common.widget.wheel.WheelView;

class AddrSelectWheelListener implements OnWheelChangedListener {

    final AddrSelectPopupWindow popup;

    AddrSelectWheelListener(AddrSelectPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.id_province :
            	popup.onProvinceSelected();
                break;
            case R.id.id_city :
            	popup.onCitySelected();
                break;
            case R.id.id_area :
                popup.onAreaSelected();
                break;

            case R.id.id_district :
                int index = popup.districtWheel.getCurrentItem();
                popup.districtName = popup.districts.get(index).getValue();
                break;

            default :
                break;
        }

    }
}
