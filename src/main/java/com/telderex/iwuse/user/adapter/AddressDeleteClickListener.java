/*
 * Deletes the address at a fixed list position through the user service as soon as its view is
 * clicked, with no confirmation step.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.UserAddressItem;

class AddressDeleteClickListener implements View.OnClickListener{

    final AddressAdapter adapter;
    final int position;

    AddressDeleteClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when the listener was built, so the list must still hold an
        // item there; this handler does not change the adapter list itself.
        UserAddressItem item = adapter.items.get(position);
        // 点击直接删除
        AppContext.getInstance().userService.deleteAddress(item);
    }
}
