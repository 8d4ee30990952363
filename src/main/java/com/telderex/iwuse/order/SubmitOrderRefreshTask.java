/*
 * TimerTask that, each time it runs, posts an OrderEvent with code 196632 to the default EventBus
 * from the timer's thread.
 */
package com.telderex.iwuse.order;

import de.greenrobot.event.EventBus;
import app.order.event.OrderEvent;

import java.util.TimerTask;

/**
 * The Class SubmitOrderRefreshTask.
 */
class SubmitOrderRefreshTask extends TimerTask {
	final SubmitOrderActivity activity;
	SubmitOrderRefreshTask(final SubmitOrderActivity submitOrderActivity) {
	    this.activity=submitOrderActivity;
	}
    @Override
    public void run() {
        final OrderEvent event = new OrderEvent();
        event.code = 196632;
        EventBus.getDefault().post(event);
    }
}
