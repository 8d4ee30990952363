/*
 * Forwards each message it receives, whatever its what code, to CountdownThread.notifyCountdown.
 */
package com.telderex.iwuse.common.widget;

import android.os.Handler;
import android.os.Message;

/**
 * The Class CountdownHandler.
 */
final class CountdownHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		CountdownThread.notifyCountdown();
	}
}
