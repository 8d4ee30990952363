/*
 * Worker thread that sends the order id with a POST to request a prepay record, so the payment
 * screen gets a result either way. On status 200 it posts 196624 with the response data; otherwise
 * it posts 196627 with no data. OrderService.requestPrepay starts it.
 */
package app.order.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import api.ApiResponse;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

class WeichatPrepayThread extends Thread {
	final OrderService manager;
	final int orderId;
	
	WeichatPrepayThread(OrderService manager, int orderId) {
		super();
		this.manager = manager;
		this.orderId = orderId;
	}
	
	@Override
	public void run() {
		ApiResponse result = ServiceClient.request(HttpMethod.POST,
				MsgInterface.CmdInterface.ORDER_PostWeichatPrepay, orderId);
		
		OrderEvent event = new OrderEvent();
		if (result.statusCode == 200) {
			event.code = 196624;
			event.data = result.data;
		} else {
			event.code = 196627;
		}
		EventBus.getDefault().post(event);
	}

}
