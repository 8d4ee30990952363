/*
 * Click handler that dismisses the owning activity's settingsPopup and nothing else, behaving
 * exactly like DialogCancelListener.
 */
package com.telderex.iwuse.memvp.activity;

import android.view.View;

/**
 * 关闭弹出层
 */
class DialogDismissListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    DialogDismissListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsPopup.dismiss();
    }
}
