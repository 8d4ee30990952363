package com.telderex.iwuse.common.widget;

/**
 * Applies the checked state to a switch view.
 */
class SwitchViewTask implements Runnable {
	
	/** The parent. */
	final SwitchView parent;
	
	/** The checked. */
	final boolean checked;
	
	/**
	 * Instantiates a new switch view task.
	 *
	 * @param parent the parent
	 * @param checked the checked
	 */
	SwitchViewTask(SwitchView parent, boolean checked) {
		this.parent = parent;
		this.checked = checked;
	}
	
	@Override
	public void run() {
		// Checked maps to state 4 and unchecked to 1. SwitchAnimationCallback uses the same
		// values.
		parent.setSwitchState(checked ? 4 : 1);
	}
}
