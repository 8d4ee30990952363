package com.telderex.iwuse.common.widget;

import android.view.View;

/**
 * Updates the switch state when its animation reports on or off.
 */
class SwitchAnimationCallback implements SwitchView.SwitchAnimationListener {
	
	/** The parent. */
	final SwitchView parent;
	
	/**
	 * Instantiates a new switch animation callback.
	 *
	 * @param parent the parent
	 */
	SwitchAnimationCallback(SwitchView parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSwitchOn(View view) {
		// Uses the same values as SwitchViewTask: 4 when on, 1 when off.
		parent.setSwitchState(4);
	}
	
	@Override
	public void onSwitchOff(View view) {
		parent.setSwitchState(1);
	}
}
