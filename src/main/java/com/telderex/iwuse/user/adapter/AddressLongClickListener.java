/*
 * On a long press, looks up the address at the captured position and hands it to the adapter's
 * deleteAddress.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.user.model.UserAddressItem;

class AddressLongClickListener implements View.OnLongClickListener{
    final AddressAdapter adapter;
    final int position;

    AddressLongClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

        @Override
    public boolean onLongClick(View v) {
        UserAddressItem item = adapter.items.get(position);
        adapter.deleteAddress(item);
        // Returning false reports the long click as not consumed, so the view may still deliver a
        // normal click afterwards.
        return false;
    }
}
