/*
 * Background thread that sends the delivery condition to the server as a PUT request, then posts
 * the response data inside an OrderEvent on the default EventBus. The caller must start() it, and
 * results arrive only through the event.
 */
package app.order.task;

import app.order.event.OrderEvent;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.order.model.DeliveryCondition;
import de.greenrobot.event.EventBus;
import api.ApiResponse;

/***
 * 订单配送费用
 */
class DeliveryCostTask extends Thread {

	final DeliveryCondition condition;
	

	DeliveryCostTask(DeliveryCondition _condition) {
		condition = _condition;

	}

	@Override
	public void run() {
    	ApiResponse res = ServiceClient.request(HttpMethod.PUT,CmdInterface.ORDER_GetDeliveryCost, condition);
    	OrderEvent event = new OrderEvent();
    	// Subscribers match on this code to pick out delivery cost results from the other order
    	// events.
    	event.code = 196644;
    	event.data = res.data;
    	EventBus.getDefault().post(event);
    	
	}
}
