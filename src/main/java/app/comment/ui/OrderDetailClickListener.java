/*
 * Opens OrderDetailActivity for the order behind one comment row. It passes the comment's
 * saleOrderId under the SaleOrderId extra and starts the activity from the adapter's context.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.order.OrderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final CommentEntity comment;
    final CommentListAdapter adapter;

    OrderDetailClickListener(CommentListAdapter adapter, CommentEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("SaleOrderId", comment.saleOrderId);
        // The adapter's constructor casts its context to Activity, so starting from it needs no
        // new-task flag.
        adapter.context.startActivity(intent);
    }
}
