/*
 * Any touch on the view acts like the back button. Returning false leaves the event unconsumed.
 */
package com.telderex.iwuse.user;

import android.view.MotionEvent;
import android.view.View;

class HeadPhotoTouchListener implements View.OnTouchListener {

	final HeadPhototActivity activity;

	HeadPhotoTouchListener(HeadPhototActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.onBackPressed();
		return false;
	}
}
