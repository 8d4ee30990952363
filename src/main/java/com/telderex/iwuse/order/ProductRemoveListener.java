/*
 * Dialog button of a SubmitOrderActivity that takes a shopping item out of the order and reloads
 * the delivery cost, or closes the screen when one item or none is left, then announces the
 * removal on EventBus.
 */
package com.telderex.iwuse.order;

import android.app.Activity;
import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.ShoppingItem;

import de.greenrobot.event.EventBus;
import message.OrderStateEvent;

/**
 * The Class ProductRemoveListener.
 */
class ProductRemoveListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /** The item. */
    final ShoppingItem item;

    /**
     * Instantiates a new product remove listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     * @param shoppingItem
     *            the shopping item
     */
    ProductRemoveListener(final SubmitOrderActivity submitOrderActivity, final ShoppingItem shoppingItem) {
        this.activity = submitOrderActivity;
        this.item = shoppingItem;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // With one item or none left, the item is not removed from shoppingItems; the activity
        // finishes with RESULT_OK instead.
        if (this.activity.itemCount <= 1) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            final ShoppingItem i = this.item;
            if (this.item.productNum > i.quantity) {
                this.activity.outOfStockCount -= 1;
            }
            AppContext.getInstance().productService.shoppingItems.remove(this.item.id);
            // removeAll with the list itself empties productIds before renderProducts and
            // loadDeliveryCost run.
            this.activity.deliveryCondition.productIds.removeAll(this.activity.deliveryCondition.productIds);
            this.activity.renderProducts();
            AppContext.getInstance().orderService.loadDeliveryCost(this.activity.deliveryCondition);
        }
        // Posted in both branches, with code 328210 and the removed item as data.
        final OrderStateEvent event = new OrderStateEvent();
        event.data = this.item;
        event.code = 328210;
        EventBus.getDefault().post(event);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
