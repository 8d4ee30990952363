// Stand-in for the WeChat SDK's IWXAPI implementation (com.tencent.mm.sdk.openapi): plays the
// WeChat app on this device. A sign-in request (SendAuth.Req) is approved at once: the app's
// <package>.wxapi.WXEntryActivity is started with an intent that handleIntent turns into a
// SendAuth.Resp with errCode 0 and the fixed test code TEST_AUTH_CODE. A pay request (PayReq) is
// answered through <package>.wxapi.WXPayEntryActivity with a PayResp whose errCode comes from
// WXPayTestHook (not paid unless a test says so). Other requests are refused.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiStandIn implements IWXAPI {

    /** The authorization code every sign-in gets (the test account's WeChat code). */
    static final String TEST_AUTH_CODE = "wx-code-1002";

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_code";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private final Context context;
    private String appId;
    private boolean registered;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        registered = true;
        return true;
    }

    @Override
    public void unregisterApp() {
        registered = false;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof PayReq) {
            return answerPay((PayReq) req);
        }
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        String packageName = context.getPackageName();
        final Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
        intent.putExtra(EXTRA_ERR_CODE, 0);
        intent.putExtra(EXTRA_TRANSACTION, auth.transaction);
        intent.putExtra(EXTRA_CODE, TEST_AUTH_CODE);
        intent.putExtra(EXTRA_STATE, auth.state);
        // WeChat answers later, from the main thread, whichever thread sent the request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
        return true;
    }

    private boolean answerPay(PayReq pay) {
        String packageName = context.getPackageName();
        final Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, PayReq.TYPE);
        intent.putExtra(EXTRA_ERR_CODE, WXPayTestHook.takePayErrCode());
        intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
        intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent != null && handler != null && intent.getIntExtra(EXTRA_TYPE, 0) == PayReq.TYPE) {
            PayResp payResp = new PayResp();
            payResp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            payResp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            intent.removeExtra(EXTRA_TYPE);
            handler.onResp(payResp);
            return true;
        }
        if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        // An answer is delivered once, however many handlers the intent is shown to.
        intent.removeExtra(EXTRA_TYPE);
        handler.onResp(resp);
        return true;
    }
}
