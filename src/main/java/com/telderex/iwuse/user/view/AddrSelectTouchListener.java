/*
 * Dismisses the address popup when a touch is released above the top of the lay_operate view,
 * comparing the touch's y with that top. It returns true for every touch, so the content view
 * consumes all of them wherever they land.
 */
package com.telderex.iwuse.user.view;

import android.view.MotionEvent;
import android.view.View;

import com.telderex.iwuse.R;

class AddrSelectTouchListener implements View.OnTouchListener {

    final AddrSelectPopupWindow popup;

    AddrSelectTouchListener(AddrSelectPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.lay_operate).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
