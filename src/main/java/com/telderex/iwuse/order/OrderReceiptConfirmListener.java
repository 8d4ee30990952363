package com.telderex.iwuse.order;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderStatusInfo;

/**
 * Dialog button of an OrderListActivity that marks the given order as received.
 */
class OrderReceiptConfirmListener implements DialogInterface.OnClickListener {

    /** The order info. */
    final OrderMainInfo orderInfo;

    /** The activity. */
    final OrderListActivity activity;

    /**
     * Instantiates a new order receipt confirm listener.
     *
     * @param orderListActivity
     *            the order list activity
     * @param order
     *            the order
     */
    OrderReceiptConfirmListener(final OrderListActivity orderListActivity, final OrderMainInfo order) {
        this.activity = orderListActivity;
        this.orderInfo = order;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Repeated quick taps are ignored.
        if (!StringUtils.isFastDoubleClick()) {
            // The loading shown here is hidden when OrderListActivity receives event 196615.
            this.activity.showLoading();
            // The status is set to the "3100" entry before the update is sent.
            final OrderStatusInfo os = AppContext.getInstance().orderService.statusMap.get("3100");
            this.orderInfo.orderStatusInfo = os;
            AppContext.getInstance().orderService.updateOrder(this.orderInfo);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
