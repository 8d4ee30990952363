package app.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.telderex.iwuse.common.utils.LogUtils;

import app.order.PayInfo;
import app.order.PayOrder;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

/**
 * Alipay payment of one order. Builds Alipay's order string from the merchant side (PayOrder) and
 * the order to pay (PayInfo), hands it to the Alipay SDK on a worker thread and posts the outcome
 * as an OrderEvent: 196628 when Alipay reports the payment done (the screen then asks the server to
 * confirm it), 196630 when it was not paid (cancelled or failed). data is Alipay's result string.
 */
public class AliPay {
	private static final String TAG = "AliPay";

	/** Alipay's result status of a finished payment. */
	private static final String RESULT_PAID = "9000";

	public static void pay(final Activity activity, PayOrder order, PayInfo info) {
		final String orderInfo = buildOrderInfo(order, info);
		// The SDK blocks until the payer is done, so it runs off the main thread.
		new Thread() {
			@Override
			public void run() {
				PayTask task = new PayTask(activity);
				String result = task.pay(orderInfo, true);
				LogUtils.info(TAG, "alipay result:" + result);

				OrderEvent event = new OrderEvent();
				event.code = RESULT_PAID.equals(resultStatus(result)) ? 196628 : 196630;
				event.data = result;
				EventBus.getDefault().post(event);
			}
		}.start();
	}

	/**
	 * key="value" pairs joined by '&': the order code, subject, amount in yuan, the cart lines the
	 * order was made from, where Alipay reports the result and where the payer returns to.
	 */
	static String buildOrderInfo(PayOrder order, PayInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("seller_id=\"").append(order.payAccount).append("\"");
		sb.append("&out_trade_no=\"").append(info.code).append("\"");
		sb.append("&subject=\"").append(info.subject).append("\"");
		sb.append("&body=\"").append(info.cartIds).append("\"");
		sb.append("&total_fee=\"").append(info.amount).append("\"");
		sb.append("&notify_url=\"").append(order.callbackUrl).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&return_url=\"").append(order.url).append("\"");
		return sb.toString();
	}

	/** The value of resultStatus={...} in Alipay's result string, or "" when it has none. */
	static String resultStatus(String result) {
		if (result == null) {
			return "";
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? "" : result.substring(start, end);
	}
}
