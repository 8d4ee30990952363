package com.telderex.iwuse.order;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.activity.ShoppingCommentActivity;

/**
 * Opens the comment screen for the order of an OrderDetailActivity.
 */
class OrderCommentClickListener implements View.OnClickListener {

    /** The activity. */
    final OrderDetailActivity activity;

    /**
     * Instantiates a new order comment click listener.
     *
     * @param orderDetailActivity
     *            the order detail activity
     */
    OrderCommentClickListener(final OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(final View arg0) {
        // Passes the order and its id under "FinalOrderMainInfo" and "SaleOrderId", the same keys
        // that StartCommentTimerTask uses.
        final Intent intent = new Intent(this.activity, ShoppingCommentActivity.class);
        intent.putExtra("FinalOrderMainInfo", this.activity.orderMainInfo);
        intent.putExtra("SaleOrderId", this.activity.orderId);
        this.activity.startActivity(intent);
    }
}
