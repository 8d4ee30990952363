package com.telderex.iwuse.common.widget;

import android.os.Handler;

import com.telderex.iwuse.product.adapter.ThemeItemAdapter;
import de.greenrobot.event.EventBus;
import event.ServiceEvent;

/**
 * 倒计时计时器线程
 */
public class CountdownThread extends Thread {
	
	/** The Constant handler. */
	private static final Handler handler = new CountdownHandler();
	
	/** The listener. */
	private ThemeItemAdapter.ThemeItemViewHolder listener;
	
	/**
	 * Instantiates a new countdown thread.
	 */
	public CountdownThread() {
	}
	
	/**
	 * Instantiates a new countdown thread.
	 *
	 * @param listener the listener
	 */
	public CountdownThread(ThemeItemAdapter.ThemeItemViewHolder listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Removing pending messages first keeps at most one tick queued, however often this runs.
		// The static handler binds to the Looper of the thread that loads this class.
		handler.removeMessages(-1);
		// Nothing reschedules the tick, so each run yields one event.
		handler.sendEmptyMessageDelayed(-1, 1000);
	}
	
	/**
	 * Notify countdown.
	 */
	final static synchronized void notifyCountdown() {
		EventBus.getDefault().post(new ServiceEvent(262163));
	}
}
