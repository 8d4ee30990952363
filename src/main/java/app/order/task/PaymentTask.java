/*
 * Background thread that submits a whole OrderMainInfo for payment as a PUT request, then posts
 * the server's response data on the default EventBus under its own event code. The order is held
 * in a final field, so run sends exactly what the constructor received.
 */
package app.order.task;

import app.order.event.OrderEvent;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.order.model.OrderMainInfo;
import de.greenrobot.event.EventBus;
import api.ApiResponse;

/***
 * 订单支付
 */
class PaymentTask extends Thread {
	final OrderMainInfo orderInfo;

	PaymentTask( OrderMainInfo _orderInfo) {
		orderInfo = _orderInfo;
	}

	@Override
	public void run() {
    	ApiResponse res = ServiceClient.request(HttpMethod.PUT,
    			CmdInterface.ORDER_PAYMENT, orderInfo);
    	OrderEvent orders = new OrderEvent();
    	orders.code = 196659;
    	orders.data = res.data;
    	EventBus.getDefault().post(orders);
    }
}
