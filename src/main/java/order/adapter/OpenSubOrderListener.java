/*
 * Opens OrderDetailActivity for one sub order of a split row, with request code 2000.
 */
package order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.order.OrderDetailActivity;
import com.telderex.iwuse.order.model.OrderMainInfo;

class OpenSubOrderListener implements View.OnClickListener {

    final SplitOrderListAdapter adapter;
    OpenSubOrderListener(SplitOrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Here the tag is the sub order itself, set on each sub order view in getView, not a view
        // holder.
        OrderMainInfo info = (OrderMainInfo)view.getTag() ;
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("SaleOrderId", info.saleOrderId);
        ((Activity) adapter.context).startActivityForResult(intent, 2000);
    }
}
