package com.telderex.iwuse.order;

import android.view.View;

import com.telderex.iwuse.user.model.ShoppingItem;

/**
 * Asks the SubmitOrderActivity to confirm deleting a shopping item.
 */
class ProductRefreshListener implements View.OnClickListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /** The item. */
    final ShoppingItem item;

    /**
     * Instantiates a new product refresh listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     * @param shoppingItem
     *            the shopping item
     */
    ProductRefreshListener(final SubmitOrderActivity submitOrderActivity, final ShoppingItem shoppingItem) {
        this.activity = submitOrderActivity;
        this.item = shoppingItem;
    }

    @Override
    public void onClick(final View v) {
        // Only opens the confirmation. Nothing is removed until it is accepted.
        this.activity.showDeleteConfirm(this.item);
    }
}
