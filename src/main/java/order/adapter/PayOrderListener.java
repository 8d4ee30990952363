package order.adapter;

import android.view.View;

import app.order.event.OrderEvent;
import com.telderex.iwuse.constants.PayCodes;
import com.telderex.iwuse.order.model.OrderMainInfo;

import de.greenrobot.event.EventBus;

/**
 * Posts an OrderEvent with code 196645 and the bound order as data on the default EventBus.
 */
class PayOrderListener implements View.OnClickListener {

    final SplitOrderListAdapter adapter;
    final OrderMainInfo order;

    PayOrderListener(SplitOrderListAdapter adapter, OrderMainInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        OrderEvent event = new OrderEvent();
        event.code = 196645;
        event.data = order;
        // PAY_UP_R is set before posting, so a subscriber that reads it during delivery sees this
        // value.
        PayCodes.PAY_UP_R = 196645;
        EventBus.getDefault().post(event);
    }
}
