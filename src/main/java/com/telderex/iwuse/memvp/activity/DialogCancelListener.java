/*
 * Click handler that only dismisses the owning PersonCenterActivity's settingsPopup, which must
 * already exist when the click arrives.
 */
package com.telderex.iwuse.memvp.activity;

import android.view.View;

/**
 * 关闭弹出层--取消
 */
class DialogCancelListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    DialogCancelListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsPopup.dismiss();
    }
}
