package com.telderex.iwuse.order;

import android.content.DialogInterface;

/**
 * Dialog button of a SubmitOrderActivity that only dismisses the dialog.
 */
class SubmitDialogDismissListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /**
     * Instantiates a new submit dialog dismiss listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     */
    SubmitDialogDismissListener(final SubmitOrderActivity submitOrderActivity) {
        this.activity = submitOrderActivity;

    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only closes the dialog. A null dialog is ignored, and nothing on the activity changes.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
