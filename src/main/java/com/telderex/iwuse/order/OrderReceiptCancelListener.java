package com.telderex.iwuse.order;

import android.content.DialogInterface;

/**
 * Dialog button of an OrderListActivity that cancels the receipt confirmation.
 */
class OrderReceiptCancelListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final OrderListActivity activity;

    /**
     * Instantiates a new order receipt cancel listener.
     *
     * @param orderListActivity
     *            the order list activity
     */
    OrderReceiptCancelListener(final OrderListActivity orderListActivity) {
        this.activity = orderListActivity;

    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only closes the dialog. The order and pendingOrder stay as they are, and a null dialog
        // is ignored.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
