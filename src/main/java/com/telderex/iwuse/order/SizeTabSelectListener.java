package com.telderex.iwuse.order;

import android.view.View;

/**
 * Selects the clicked view and deselects the other pick-up views.
 */
class SizeTabSelectListener implements View.OnClickListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /**
     * Instantiates a new size tab select listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     */
    SizeTabSelectListener(final SubmitOrderActivity submitOrderActivity) {
        this.activity = submitOrderActivity;
    }

    @Override
    public void onClick(final View v) {
        // Deselects every pick-up view first so that only the clicked one stays selected.
        for (final View tv : this.activity.pickSelfViews) {
            tv.setSelected(false);
        }
        v.setSelected(true);
    }
}
