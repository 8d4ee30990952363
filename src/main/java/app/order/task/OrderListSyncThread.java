/*
 * Worker thread that reloads the full order list into OrderService's shared orders list and then
 * announces it. It empties that list, refills it from the page returned by an unfiltered GET, and
 * posts the same list instance under code 196609. OrderService.postOrdersByStatus later filters
 * this list.
 */
package app.order.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderPage;

import api.ApiResponse;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

import java.util.List;

class OrderListSyncThread extends Thread {
	final OrderService manager;

	OrderListSyncThread(OrderService manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	public void run() {
		ApiResponse result = ServiceClient.request(HttpMethod.GET,
				MsgInterface.CmdInterface.ORDER_GetOrderList, null);
		
		// The list is emptied before the response is checked, so a failed request leaves zero
		// cached orders and the event is still posted.
		if (manager.orders != null
				&& !manager.orders.isEmpty()) {
			manager.orders.removeAll(manager.orders);
		}

		OrderPage data = (OrderPage)result.data;
		if (null != data) {
			
			List<OrderMainInfo> orderList = data.orders;
			if (orderList != null
					&& !orderList.isEmpty()) {
				manager.orders.addAll(orderList);
			}
			

			
		}
		
		OrderEvent event = new OrderEvent();
		event.code = 196609;
		// The event holds the live shared list rather than a copy, so a later sync changes what
		// earlier receivers see.
		event.orders = manager.orders;
		EventBus.getDefault().post(event);
	}
}
