package payment;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telderex.iwuse.common.utils.LogUtils;

import app.order.PayInfo;
import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;

/**
 * WeChat Pay: hands the prepay parameters the server returned (PayInfo) to WeChat. WeChat's answer
 * comes back to wxapi.WXPayEntryActivity, which posts it as OrderEvent 196625 (data = errCode, 0 =
 * paid). When WeChat is not installed, OrderEvent 196631 is posted instead.
 */
public class PaymentManager {
	private static final String TAG = "PaymentManager";

	private static PaymentManager instance;

	private final Context context;
	private final IWXAPI api;

	private PaymentManager(Context context) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context, null, false);
	}

	public static synchronized PaymentManager getInstance(Activity activity) {
		Context context = activity.getApplicationContext();
		if (instance == null || instance.context != context) {
			instance = new PaymentManager(context);
		}
		return instance;
	}

	public void pay(PayInfo payInfo) {
		if (!api.isWXAppInstalled()) {
			LogUtils.info(TAG, "weixin not installed");
			OrderEvent event = new OrderEvent();
			event.code = 196631;
			EventBus.getDefault().post(event);
			return;
		}
		api.registerApp(payInfo.appId);

		PayReq req = new PayReq();
		req.appId = payInfo.appId;
		req.partnerId = payInfo.partnerId;
		req.prepayId = payInfo.prepayId;
		req.nonceStr = payInfo.nonceStr;
		req.timeStamp = payInfo.timeStamp;
		req.packageValue = payInfo.packageValue;
		req.sign = payInfo.sign;
		api.sendReq(req);
	}
}
