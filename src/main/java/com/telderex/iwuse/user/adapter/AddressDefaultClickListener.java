/*
 * Marks one address in the adapter's list as the default, clears the flag on every other item, and
 * then redraws the list.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.user.model.UserAddressItem;

class AddressDefaultClickListener implements View.OnClickListener{

    final AddressAdapter adapter;
    final int position;
    final UserAddressItem address;

    AddressDefaultClickListener(AddressAdapter adapter, int position, UserAddressItem address) {
        this.adapter = adapter;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // Visits every list index: the entry at position is flagged through the address captured
        // at construction rather than through items.get(i), and every other entry is cleared.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (i == position) {
                address.isDefault = true;
            } else {
                adapter.items.get(i).isDefault = false;
            }
        }
        // A full refresh is used because the flags of several rows may have changed in one click.
        adapter.notifyDataSetChanged();
    }
}
