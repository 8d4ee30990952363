/*
 * Opens OrderDetailActivity for the order bound to a clicked single-order row, with request code
 * 2000.
 */
package order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.order.OrderDetailActivity;
import com.telderex.iwuse.order.model.OrderMainInfo;

class OpenOrderListener implements View.OnClickListener {

    final SplitOrderListAdapter adapter;
    OpenOrderListener(SplitOrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the whole row, whose tag is the holder set in getView; holder.order
        // is assigned on every bind, so it names the row's current order.
        SplitOrderListAdapter.SplitOrderViewHolder holder = (SplitOrderListAdapter.SplitOrderViewHolder)view.getTag();
        OrderMainInfo info = (OrderMainInfo)holder.order;
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("SaleOrderId", info.saleOrderId);
        ((Activity) adapter.context).startActivityForResult(intent, 2000);
    }
}
