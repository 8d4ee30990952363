/*
 * Picks an address from the list: it reads the item from the clicked view's holder tag, posts it
 * inside an OrderEvent on the default EventBus, and finishes the hosting activity.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.view.View;

import com.telderex.iwuse.user.model.UserAddressItem;

import de.greenrobot.event.EventBus;
import app.order.event.OrderEvent;

class AddressSelectClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    AddressSelectClickListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an AddressViewHolder as its tag, or this cast fails.
        AddressAdapter.AddressViewHolder holder = (AddressAdapter.AddressViewHolder) v.getTag();
        UserAddressItem addressItem = holder.item;
        OrderEvent se = new OrderEvent();
        se.code = 196617;
        se.data = addressItem;
        // The event is posted before the activity is finished, and adapter.context must be an
        // Activity for the cast that follows.
        EventBus.getDefault().post(se);
        ((Activity) adapter.context).finish();
    }
}
