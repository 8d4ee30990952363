package com.telderex.iwuse.order;

import android.view.View;

import com.telderex.iwuse.common.widget.SwitchView;

/**
 * Keeps the credit switch of a SubmitOrderActivity in step with its use-credit flag.
 */
class SubmitSwitchListener implements SwitchView.SwitchAnimationListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /**
     * Instantiates a new submit switch listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     */
    SubmitSwitchListener(final SubmitOrderActivity submitOrderActivity) {
        this.activity = submitOrderActivity;
    }

    @Override
    public void onSwitchOn(final View switchview) {
        // The flag is set first so that the switch mirrors it. Both callbacks keep the two equal.
        this.activity.useCredit = true;
        this.activity.useCreditSwitch.setChecked(this.activity.useCredit);
    }

    @Override
    public void onSwitchOff(final View switchview) {
        this.activity.useCredit = false;
        this.activity.useCreditSwitch.setChecked(this.activity.useCredit);
    }

}
