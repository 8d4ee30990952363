package com.telderex.iwuse.common.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses the image cycle while touched and resumes it on release.
 */
class ImageCycleTouchListener implements View.OnTouchListener {
	
	/** The parent. */
	final ImageCycleView parent;
	
	/**
	 * Instantiates a new image cycle touch listener.
	 *
	 * @param parent the parent
	 */
	ImageCycleTouchListener(ImageCycleView parent) {
		this.parent = parent;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any action other than ACTION_UP stops auto-advance, including ACTION_CANCEL. Only
		// lifting the finger schedules it again.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			parent.scheduleNext();
			break;
		default:
			parent.cancelScheduled();
			break;
		}
		// Returning false passes the event on, so the pager still receives swipes.
		return false;
	}
}
