/*
 * Closes activity.accusePopup when clicked. No report is posted, unlike tapping a reason row.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class SpecialDetailHideMenuDialogListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailHideMenuDialogListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accusePopup.dismiss();
    }
}
