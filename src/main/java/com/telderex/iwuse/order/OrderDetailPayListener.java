package com.telderex.iwuse.order;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.order.model.OrderMainInfo;

/**
 * Dialog button of an OrderDetailActivity that sends the given order, cancelled.
 */
class OrderDetailPayListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final OrderDetailActivity activity;

    /** The order info. */
    final OrderMainInfo orderInfo;

    /**
     * Instantiates a new order detail pay listener.
     *
     * @param orderDetailActivity
     *            the order detail activity
     * @param orderMainInfo
     *            the order main info
     */
    OrderDetailPayListener(final OrderDetailActivity orderDetailActivity, final OrderMainInfo orderMainInfo) {
        this.activity = orderDetailActivity;
        this.orderInfo = orderMainInfo;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // canGoBack is cleared and the order's status replaced by the entry under key "3070"
        // before the order is sent. The dialog closes afterwards, and a null dialog is ignored.
        this.activity.canGoBack = false;
        this.orderInfo.orderStatusInfo = AppContext.getInstance().orderService.statusMap.get("3070");
        AppContext.getInstance().orderService.updateOrder(this.orderInfo);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
