/*
 * Click handler that closes the clip screen and reports RESULT_CANCELED to the caller.
 */
package com.telderex.iwuse.user;

import android.app.Activity;
import android.view.View;

class ClipHeadCancelListener implements View.OnClickListener {

	final ClipHeadImaActivity activity;

	ClipHeadCancelListener(ClipHeadImaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
