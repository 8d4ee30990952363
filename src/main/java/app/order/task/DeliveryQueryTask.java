/*
 * Background thread that asks the server for one order's delivery details with a GET request, then
 * posts the response data on the default EventBus as an OrderEvent.
 */
package app.order.task;

import app.order.event.OrderEvent;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import de.greenrobot.event.EventBus;
import api.ApiResponse;

/***
 * 订单配送查询任务
 */
class DeliveryQueryTask extends Thread {
	final int orderId;

	DeliveryQueryTask(int _orderId) {
		orderId = _orderId;
	}

	@Override
	public void run() {

    	// The order id goes out as its decimal string, so 42 is sent as "42".
    	ApiResponse res = ServiceClient.request(
    			HttpMethod.GET, CmdInterface.ORDER_GetDelivery, ""+orderId);

    	OrderEvent event = new OrderEvent();
    	event.code = 196611;
    	event.data = res.data;
    	EventBus.getDefault().post(event);
	}
}
