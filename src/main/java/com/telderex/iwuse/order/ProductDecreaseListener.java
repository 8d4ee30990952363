package com.telderex.iwuse.order;

import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.ShoppingItem;

/**
 * Lowers the quantity of a shopping item, down to one.
 */
class ProductDecreaseListener implements View.OnClickListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /** The item. */
    final ShoppingItem item;

    /** The quantity view. */
    final TextView quantityView;

    /**
     * Instantiates a new product decrease listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     * @param shoppingItem
     *            the shopping item
     * @param tv
     *            the tv
     */
    ProductDecreaseListener(final SubmitOrderActivity submitOrderActivity, final ShoppingItem shoppingItem,
            final TextView tv) {
        this.activity = submitOrderActivity;
        this.item = shoppingItem;
        this.quantityView = tv;
    }

    @Override
    public void onClick(final View v) {
        final ShoppingItem i = this.item;
        // Never goes below 1, so a tap at 1 does nothing.
        if (this.item.productNum > 1) {
            i.productNum -= 1;
            // When the lowered count has just come back within stock, clears quantityView
            // and lowers outOfStockCount.
            if (this.item.productNum == this.item.quantity) {
                this.quantityView.setText("");
                this.activity.outOfStockCount -= 1;
            }
            // The cart and selectedItems get the new count before redrawing.
            AppContext.getInstance().userService.updateCartItem(i);
            AppContext.getInstance().productService.shoppingItems.put(this.item.id, i);
            this.activity.renderProducts();
        }
    }
}
