/*
 * Worker thread that requests one page of orders, using the OrderPage as the query, and posts the
 * returned page under the event code the caller passed as type. This lets one request path feed
 * several listeners, each waiting for its own code. OrderService.fetchOrderList starts it.
 */
package app.order.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.order.model.OrderPage;

import api.ApiResponse;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

class OrderListRequestThread extends Thread {
	final OrderService manager;
	final OrderPage request;
	final int type;

	OrderListRequestThread(OrderService manager, OrderPage request, int type) {
		super();
		this.manager = manager;
		this.request = request;
		this.type = type;
	}
	
	@Override
	public void run() {
		ApiResponse result = ServiceClient.request(HttpMethod.GET,
				MsgInterface.CmdInterface.ORDER_GetOrderList, request);
		
		OrderPage data = (OrderPage)result.data;
		// A null page, for example after a failed request, posts nothing, so a listener waiting
		// for this type receives no event at all.
		if (null != data) {
			OrderEvent event = new OrderEvent();
			event.code = type;
			event.data = data;
			EventBus.getDefault().post(event);
		}
	}
}
