/*
 * Fetches the user's integration data with a GET through ServiceClient on whatever thread runs it,
 * and posts an OrderEvent carrying the response data only on status 200. Any other status posts
 * nothing, so subscribers get no failure event; OrderService.fetchIntegration wraps this task in a
 * new Thread.
 */
package app.order.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import api.ApiResponse;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

class IntegrationFetchTask implements Runnable {
	final OrderService manager;

	IntegrationFetchTask(OrderService manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpMethod.GET,
				MsgInterface.CmdInterface.USER_GetMyIntegration, null);
		
		
		if (200 == response.statusCode) {
			OrderEvent event = new OrderEvent();
			event.code = 196658;
			event.data = response.data;
			EventBus.getDefault().post(event);
		}
	}

}
