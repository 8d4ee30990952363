/*
 * Dialog button handler that deletes one captured address through the user service and then closes
 * the dialog; the adapter it stores is not read here.
 */
package com.telderex.iwuse.user.adapter;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.UserAddressItem;

class AddressDeleteConfirmListener implements DialogInterface.OnClickListener{

    final AddressAdapter adapter;
    final UserAddressItem address;

    AddressDeleteConfirmListener(AddressAdapter adapter, UserAddressItem address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletion runs before the dismiss, and the null check lets the handler also be called
        // without a dialog.
        AppContext.getInstance().userService.deleteAddress(address);
        if (dialog != null)
            dialog.dismiss();
    }
}
