package com.telderex.iwuse.order;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.ShoppingItem;

/**
 * Raises the quantity of a shopping item, up to its stock.
 */
class ProductIncreaseListener implements View.OnClickListener {

    /** The activity. */
    final SubmitOrderActivity activity;

    /** The item. */
    final ShoppingItem item;

    /**
     * Instantiates a new product increase listener.
     *
     * @param submitOrderActivity
     *            the submit order activity
     * @param shoppingItem
     *            the shopping item
     */
    ProductIncreaseListener(final SubmitOrderActivity submitOrderActivity, final ShoppingItem shoppingItem) {
        this.activity = submitOrderActivity;
        this.item = shoppingItem;
    }

    @Override
    public void onClick(final View v) {
        final ShoppingItem i = this.item;
        // Stops at stock: with quantity 3, a count of 3 cannot rise.
        if (this.item.productNum >= this.item.quantity) {
            Toast.makeText(this.activity, "不能超过库存数量", Toast.LENGTH_SHORT).show();
        } else {
            i.productNum += 1;
            // i and item are the same object. The cart and selectedItems, keyed by id so the entry
            // is replaced, get the new count before redrawing.
            AppContext.getInstance().userService.updateCartItem(i);
            AppContext.getInstance().productService.shoppingItems.put(this.item.id, i);
            this.activity.renderProducts();
        }
    }
}
