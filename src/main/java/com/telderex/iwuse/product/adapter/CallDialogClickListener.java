/*
 * Positive-button handler for the phone dialog that ProductDetailAdapter builds: it dials the
 * captured number from the adapter's context, then closes the dialog.
 */
package com.telderex.iwuse.product.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogClickListener implements DialogInterface.OnClickListener {
    final ProductDetailAdapter adapter;
    final String phoneNumber;

    CallDialogClickListener(ProductDetailAdapter adapter, String phoneNumber) {
        this.adapter = adapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        adapter.context.startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
