/*
 * Drives the countdown on the get-verify-code button. Each message disables the button, shows the
 * remaining seconds and schedules the next message a second later. At zero or below it re-enables
 * the button, restores its label and clears pending messages.
 */
package com.telderex.iwuse.user;

import android.os.Handler;
import android.os.Message;

import com.telderex.iwuse.R;

class VerifyCodeCountdownHandler extends Handler {

	final UserBackPasswordActivity activity;

	VerifyCodeCountdownHandler(UserBackPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (activity.countdownSeconds > 0) {
			activity.getVerifyCodeButton.setEnabled(false);
			String notice = String.format(
					activity.getString(R.string.verifycode_timetask),
					activity.countdownSeconds);
			activity.getVerifyCodeButton.setText(notice);
			// 每秒刷新一次倒计时
			sendEmptyMessageDelayed(11237769, 1000L);
		} else {
			activity.getVerifyCodeButton.setEnabled(true);
			activity.getVerifyCodeButton.setText(R.string.getverifycode);
			removeMessages(11237769);
		}
		// The decrement runs on both branches. For example, starting at 3 shows 3, 2 and 1,
		// re-enables the button at 0 and leaves -1, so countdownSeconds must be set again before
		// the next countdown.
		activity.countdownSeconds--;
	}
}
