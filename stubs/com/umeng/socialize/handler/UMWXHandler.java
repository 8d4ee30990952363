// Stand-in for Umeng share's UMWXHandler (com.umeng.socialize.handler): the WeChat target. Its
// IWXAPI uses the WeChat app id from PlatformConfig; its event handler takes WeChat's answers to
// Umeng's own share requests, of which the stand-in sends none, so it ignores them.
package com.umeng.socialize.handler;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class UMWXHandler extends UMSSOHandler {

    private IWXAPI wxApi;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
        }
    };

    @Override
    public void onCreate(Context context, PlatformConfig.Platform config) {
        super.onCreate(context, config);
        wxApi = WXAPIFactory.createWXAPI(context, config == null ? "" : config.appId, false);
        if (config != null) {
            wxApi.registerApp(config.appId);
        }
    }

    /** Null until onCreate. */
    public IWXAPI getWXApi() {
        return wxApi;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
