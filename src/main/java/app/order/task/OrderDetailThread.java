/*
 * Worker thread that loads one order by its code with a GET and always posts an OrderEvent. On
 * status 200 the event carries code 196610 and the response data; otherwise it is posted with
 * OrderEvent's initial code and data, so subscribers must check the code. OrderService.fetchOrder
 * starts it.
 */
package app.order.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import api.ApiResponse;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

class OrderDetailThread extends Thread {
	final OrderService manager;
	final String orderCode;
	
	OrderDetailThread(OrderService manager, String orderCode) {
		super();
		this.manager = manager;
		this.orderCode = orderCode;
	}
	
	@Override
	public void run() {
		ApiResponse result = ServiceClient.request(HttpMethod.GET,
				MsgInterface.CmdInterface.ORDER_GetOrder, orderCode);
		
		OrderEvent event = new OrderEvent();
		if (result.statusCode == 200) {
			event.code = 196610;
			event.data = result.data;
		}
		EventBus.getDefault().post(event);
	}
}
