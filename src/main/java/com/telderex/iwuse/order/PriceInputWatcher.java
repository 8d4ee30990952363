/*
 * Turns the text of a SubmitOrderActivity's credit field into creditAmount, scaled by 10000, and
 * has the activity refresh its credit deduction after each edit.
 */
package com.telderex.iwuse.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The Class PriceInputWatcher.
 */
class PriceInputWatcher implements TextWatcher {

	/** The activity. */
	final SubmitOrderActivity activity;

	/**
	 * Instantiates a new price input watcher.
	 * 
	 * @param submitOrderActivity
	 *            the submit order activity
	 */
	PriceInputWatcher(final SubmitOrderActivity submitOrderActivity) {
		this.activity = submitOrderActivity;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// The watcher is detached while s is edited below, so the deletion does not call
		// afterTextChanged again; it is attached again at the end.
		this.activity.creditInput.removeTextChangedListener(this);
		final String out = s.toString();
		if (out == null || "".equals(out)) {
			this.activity.creditAmount = 0;
		} else {
			String digits = out;
			if (digits.contains(".")) {
				final int dotIndex = digits.indexOf(".");
				s.delete(dotIndex, dotIndex + 1);
				digits = digits.replace(".", "");
			}
			final long result = digits.isEmpty() ? 0 : Long.parseLong(digits);
			// Example: "1.5" loses its dot in the field and becomes 15, giving 150000; an empty
			// field, or one holding only ".", gives 0.
			this.activity.creditAmount = result * 10000;
		}
		this.activity.refreshCreditDeduction();
		this.activity.creditInput.addTextChangedListener(this);
	}

}
