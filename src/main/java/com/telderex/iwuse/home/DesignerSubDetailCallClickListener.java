/*
 * Dialog button that dials the designer's number. It builds an ACTION_CALL intent with a tel: URI,
 * starts it from the adapter's activity, then closes the dialog.
 */
package com.telderex.iwuse.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 设计师联系之点击拨号
 */
class DesignerSubDetailCallClickListener implements DialogInterface.OnClickListener {
    final DesignerSubDetailActivity.ContactAdapter adapter;
    final String phone;

    DesignerSubDetailCallClickListener(DesignerSubDetailActivity.ContactAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call directly rather than opening the dialer, and it requires the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        adapter.activity.startActivity(intent);
        if (null != dialog)
            dialog.dismiss();
    }
}
