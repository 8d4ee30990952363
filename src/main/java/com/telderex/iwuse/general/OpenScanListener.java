/*
 * A click handler that starts the barcode capture activity from the main activity. It passes no
 * extras and does not wait for a result.
 */
package com.telderex.iwuse.general;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.common.widget.barcode.CaptureActivity;

/**
 * Opens barcode scanner activity
 *
 */
class OpenScanListener implements View.OnClickListener {
    final MainActivity activity;

    OpenScanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, CaptureActivity.class);
        activity.startActivity(it);
    }
}
