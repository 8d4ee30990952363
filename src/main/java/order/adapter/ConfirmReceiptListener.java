package order.adapter;

import android.view.View;

import app.order.event.OrderEvent;
import com.telderex.iwuse.constants.PayCodes;
import com.telderex.iwuse.order.model.OrderMainInfo;

import de.greenrobot.event.EventBus;

/**
 * Posts an OrderEvent with code 196648 and the order as data. PAY_UP_R gets the same value as in
 * PayOrderListener and is set before the post.
 */
class ConfirmReceiptListener implements View.OnClickListener {

    final SplitOrderListAdapter adapter;
    final OrderMainInfo order;

    ConfirmReceiptListener(SplitOrderListAdapter adapter, OrderMainInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        PayCodes.PAY_UP_R = 196645;
        OrderEvent event = new OrderEvent();
        event.code = 196648;
        event.data = order;
        EventBus.getDefault().post(event);
    }

}
