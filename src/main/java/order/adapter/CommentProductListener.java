/*
 * Opens ShoppingCommentActivity for one order, sending the whole OrderMainInfo and its saleOrderId
 * as extras and starting it from the adapter's context; SplitOrderListAdapter attaches it to the
 * action text of received orders that are not yet evaluated.
 */
package order.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.activity.ShoppingCommentActivity;
import com.telderex.iwuse.order.model.OrderMainInfo;

class CommentProductListener implements View.OnClickListener {

    final SplitOrderListAdapter adapter;
    final OrderMainInfo order;

    CommentProductListener(SplitOrderListAdapter adapter, OrderMainInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShoppingCommentActivity.class);
        intent.putExtra("FinalOrderMainInfo", order);
        intent.putExtra("SaleOrderId", order.saleOrderId);
        adapter.context.startActivity(intent);
    }
}
