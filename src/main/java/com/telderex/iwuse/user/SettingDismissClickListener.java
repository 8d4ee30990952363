/*
 * Dialog button handler that only dismisses the dialog, skipping a null dialog. It ignores the
 * activity and which button was pressed.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;

class SettingDismissClickListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingDismissClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
