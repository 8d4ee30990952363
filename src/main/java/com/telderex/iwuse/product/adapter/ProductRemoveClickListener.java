/*
 * Removes the product at the position stored as an Integer tag on the clicked view, both from the
 * adapter's list and from the app's inspiration manager, then refreshes. Once the list is empty it
 * posts a ServiceEvent with code 262148 on the default EventBus.
 */
package com.telderex.iwuse.product.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.product.model.ProductItem;

import de.greenrobot.event.EventBus;
import event.ServiceEvent;

class ProductRemoveClickListener implements View.OnClickListener {
    final ProductItemAdapter adapter;

    ProductRemoveClickListener(ProductItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ProductItem item = adapter.items.get(position);
        adapter.items.remove(item);
        AppContext.getInstance().inspirationManager.removeProduct(item);
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            EventBus.getDefault().post(new ServiceEvent(262148));
        }
    }
}
