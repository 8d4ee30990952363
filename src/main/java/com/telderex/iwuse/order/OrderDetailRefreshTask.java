/*
 * TimerTask that, each time it runs, posts an OrderEvent with code 196632 to the default EventBus
 * from the timer's own thread.
 */
package com.telderex.iwuse.order;

import de.greenrobot.event.EventBus;
import app.order.event.OrderEvent;

import java.util.TimerTask;

/**
 * The Class OrderDetailRefreshTask.
 */
class OrderDetailRefreshTask extends TimerTask {
    final OrderDetailActivity activity;
    OrderDetailRefreshTask(final OrderDetailActivity orderDetailActivity) {
        this.activity=orderDetailActivity;
    }

    @Override
    public void run() {
        final OrderEvent event = new OrderEvent();
        event.code = 196632;
        EventBus.getDefault().post(event);
    }
}
