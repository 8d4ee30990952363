/*
 * Closes the main activity's ad dialog if it is showing and clears the field so later checks see
 * no dialog. It always returns true, so every touch is consumed.
 */
package com.telderex.iwuse.general;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击广告以外屏幕的其他区域时，关闭弹窗广告。
 *
 */
class DismissPopupTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    DismissPopupTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (null != activity.adDialog && activity.adDialog.isShowing()) {
            activity.adDialog.dismiss();
            activity.adDialog = null;
        }

        return true;
    }
}
