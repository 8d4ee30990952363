/*
 * Click listener that opens the barcode CaptureActivity from the SearchProductResultActivity it
 * was built with, using a plain intent with no extras and expecting no result.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.common.widget.barcode.CaptureActivity;

class CaptureOpenListener implements View.OnClickListener {
    final SearchProductResultActivity activity;

    CaptureOpenListener(SearchProductResultActivity searchproductresultactivity) {
        activity = searchproductresultactivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
