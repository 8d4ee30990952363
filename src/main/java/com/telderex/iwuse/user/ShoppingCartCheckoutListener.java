/*
 * Confirm handler for the cart checkout dialog. With nothing selected it shows a prompt; otherwise
 * it opens AddSiteActivity with the total and hands over the selected items. The dialog is
 * dismissed in both cases.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;

class ShoppingCartCheckoutListener implements DialogInterface.OnClickListener {

    final ShoppingCartActivity activity;

    ShoppingCartCheckoutListener(ShoppingCartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        // A total of exactly 0.0 counts as no selection. Only the total travels in the intent; the
        // items are passed by setting the shared productService field.
        if (activity.sumPrice == 0.0) {
            Toast.makeText(activity, R.string.select_product_please, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, AddSiteActivity.class);
            intent.putExtra("sumPrice", activity.sumPrice);
            AppContext.getInstance().productService.shoppingItems = activity.selectedItems;
            activity.startActivity(intent);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
