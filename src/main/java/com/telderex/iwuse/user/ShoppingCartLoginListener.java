/*
 * Dialog button handler for the cart screen that opens LoginActivity and then dismisses the dialog
 * if one was given. The cart activity is not finished, so it stays in the back stack.
 */
package com.telderex.iwuse.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class ShoppingCartLoginListener implements DialogInterface.OnClickListener {

    final ShoppingCartActivity activity;

    ShoppingCartLoginListener(ShoppingCartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
