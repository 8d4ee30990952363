/*
 * Background thread that tells the server a payment has finished, using the callback endpoint that
 * matches the channel. It then sorts the reply into one of three event codes and posts one
 * OrderEvent on the default EventBus.
 */
package app.order.task;

import app.order.event.OrderEvent;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.order.model.PaymentInfo;
import de.greenrobot.event.EventBus;
import api.ApiResponse;

/***
 * 回调通知已经支付
 */
class PayCallbackTask extends Thread {
	final int channel;
	final int orderId;

	PayCallbackTask(int _channel, int _orderId) {
		channel = _channel;
		orderId = _orderId;
	}

	@Override
	public void run() {
		ApiResponse res=null;
		OrderEvent orders = new OrderEvent();
		// 557059: 微信支付, 557057: 支付宝
		if (557059 == channel) {
			res = ServiceClient.request(HttpMethod.POST,
	    			CmdInterface.ORDER_CallbackWeichatPay, orderId);
		} else if (557057 == channel) {
			res = ServiceClient.request(HttpMethod.POST,
					CmdInterface.ORDER_CallbackAlipay, orderId);
		}
		// The cast expects both callback endpoints to return a PaymentInfo body.
		PaymentInfo paymentInfo=(PaymentInfo) res.data;
		// Branches are tested in order: HTTP 200 with result_code and return_code both SUCCESS
		// takes the first code, otherwise HTTP 200 with trade_status TRADE_SUCCESS takes the
		// second.
		if(res.statusCode==200&&paymentInfo!=null &&"SUCCESS".equals(paymentInfo.result_code) &&"SUCCESS".equals(paymentInfo.return_code)){
			orders.code = 196626;
			orders.data = res.data;
		}else if(res.statusCode==200&&paymentInfo!=null&&"TRADE_SUCCESS".equals(paymentInfo.trade_status)){
			orders.code = 196629;
			orders.data = res.data;
		}else{
			// Any other reply gets this code with data left null, so subscribers cannot read a
			// response body here.
			orders.code = 196627;
		}
		EventBus.getDefault().post(orders);
	}
}
