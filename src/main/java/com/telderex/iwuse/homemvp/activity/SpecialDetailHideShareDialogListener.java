/*
 * Closes activity.settingPopup on click and does nothing else, whatever the clicked view.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class SpecialDetailHideShareDialogListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailHideShareDialogListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingPopup.dismiss();
    }
}
