package com.telderex.iwuse.order;

import android.content.DialogInterface;

/**
 * Dialog button of an OrderDetailActivity that only dismisses the dialog.
 */
class OrderDetailDismissListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final OrderDetailActivity activity;

    /**
     * Instantiates a new order detail dismiss listener.
     *
     * @param orderDetailActivity
     *            the order detail activity
     */
    OrderDetailDismissListener(final OrderDetailActivity orderDetailActivity) {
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
