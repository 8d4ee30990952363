/*
 * Dialog cancel button for the designer contact dialog; it only closes the dialog when one is
 * passed.
 */
package com.telderex.iwuse.home;

import android.content.DialogInterface;

/**
 * 设计师联系之dialog取消
 */
class DesignerSubDetailDismissListener implements DialogInterface.OnClickListener {
    final DesignerSubDetailActivity.ContactAdapter adapter;

    DesignerSubDetailDismissListener(DesignerSubDetailActivity.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != dialog)
            dialog.dismiss();
    }
}
