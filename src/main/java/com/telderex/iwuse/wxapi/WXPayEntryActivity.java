package com.telderex.iwuse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;

/**
 * WeChat hands the result of a WeChat Pay request to this screen. The errCode (0 = paid) goes out
 * as OrderEvent 196625 to the screen that started the payment, then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null, false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.info(TAG, "pay result errCode:" + resp.errCode);
        if (resp instanceof PayResp) {
            // OrderService.selectTab posts OrderEvent 196625 carrying the value it is given.
            AppContext.getInstance().orderService.selectTab(resp.errCode);
        }
        finish();
    }
}
