/*
 * Closes activity.settingPopup when clicked, without reading or changing any other activity field.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class SpecialDetailHideReportDialogListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailHideReportDialogListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingPopup.dismiss();
    }
}
