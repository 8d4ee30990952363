package com.telderex.iwuse.order;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.constants.PayCodes;
import com.telderex.iwuse.order.model.OrderStatusInfo;

/**
 * Dialog button that marks the order of an OrderDetailActivity as received.
 */
class OrderDetailReceiveListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final OrderDetailActivity activity;

    /**
     * Instantiates a new order detail receive listener.
     *
     * @param orderDetailActivity
     *            the order detail activity
     */
    OrderDetailReceiveListener(final OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Repeated quick taps are ignored.
        if (!StringUtils.isFastDoubleClick()) {
            // Shows the loading dialog only if it exists and is not already showing.
            if (null != this.activity.loadingDialog && !this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.show();
            }
            this.activity.canGoBack = false;
            LogUtils.info("OrderDetailActivity", "received order items ！");
            // Sets PAY_UP_R to 196646 and the order status to the "3100" entry before the order
            // is updated.
            PayCodes.PAY_UP_R = 196646;
            final OrderStatusInfo os = AppContext.getInstance().orderService.statusMap.get("3100");
            this.activity.orderMainInfo.orderStatusInfo = os;
            AppContext.getInstance().orderService.updateOrder(this.activity.orderMainInfo);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
