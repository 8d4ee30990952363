package com.telderex.iwuse.order;

import android.content.DialogInterface;

/**
 * Dialog button of an OrderDetailActivity that only closes the dialog.
 */
class OrderDetailCloseListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final OrderDetailActivity activity;

    /**
     * Instantiates a new order detail close listener.
     *
     * @param orderDetailActivity
     *            the order detail activity
     */
    OrderDetailCloseListener(final OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only closes the dialog. A null dialog is ignored, and nothing on the activity changes.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
