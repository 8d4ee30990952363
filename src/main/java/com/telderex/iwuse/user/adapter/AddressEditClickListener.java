/*
 * Opens AddSiteActivity for one address, passing the address as a serializable extra and starting
 * the activity from the adapter's context.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telderex.iwuse.user.AddSiteActivity;
import com.telderex.iwuse.user.model.UserAddressItem;

class AddressEditClickListener implements View.OnClickListener{

    final AddressAdapter adapter;
    final UserAddressItem address;

    AddressEditClickListener(AddressAdapter adapter, UserAddressItem address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(adapter.context,
                AddSiteActivity.class);
        Bundle bundle = new Bundle();
        // The receiving activity must read the same "addressItem" key, and the item type must be
        // Serializable for putSerializable to accept it.
        bundle.putSerializable("addressItem", address);
        intent.putExtras(bundle);
        // adapter.context is used to start the activity, so it must be a live context when the
        // click arrives.
        adapter.context.startActivity(intent);
    }
}
