/*
 * Background thread that fetches the self-pickup sites for orders with a GET request that carries
 * no parameter. It posts the response data on the default EventBus as an OrderEvent.
 */
package app.order.task;

import app.order.event.OrderEvent;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import de.greenrobot.event.EventBus;
import api.ApiResponse;

/**获取订单自提地址*/
class PickSelfSiteTask extends Thread {

	@Override
	public void run() {
		ApiResponse res = ServiceClient.request(HttpMethod.GET, CmdInterface.ORDER_GetPickSelfSite, null);
		OrderEvent event = new OrderEvent();
		event.code = 196640;
		event.data = res.data;
		EventBus.getDefault().post(event);
	}
}
