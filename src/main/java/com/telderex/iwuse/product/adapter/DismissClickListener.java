/*
 * Dialog button listener that only dismisses the dialog it is called with, and does nothing when
 * that dialog is null.
 */
package com.telderex.iwuse.product.adapter;

import android.content.DialogInterface;

/**
 * 点击dialog消失
 *
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final ProductDetailAdapter owner;

	DismissClickListener(ProductDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
            dialog.dismiss();
        }
	}
}
