/*
 * Receives WeChat SDK callbacks and carries a WeChat login forward. onCreate and onNewIntent hand
 * the incoming intent to the Umeng WeChat handler's IWXAPI, which calls back onReq or onResp here.
 * A successful authorization response has its code exchanged for an access token over HTTP, and
 * WxAccessTokenCallback continues the login. A user cancel is broadcast as a UserTaskEvent. onReq
 * and every onResp branch close the activity, and the HTTP callbacks work through AppContext
 * rather than this activity.
 */
package com.telderex.iwuse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;
import com.umeng.socialize.utils.Log;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;

import de.greenrobot.event.EventBus;

import com.lidroid.xutils.HttpUtils;
import event.UserTaskEvent;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Set by initWxHandler and onNewIntent; onReq, onResp and getWxApi check it for null before
     * forwarding to it.
     */
    protected UMWXHandler umWxHandler = null;
    private IWXAPI wxApi;
    /**
     * Created in onCreate and shared by the token and user-info requests.
     */
    private HttpUtils httpHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate");
        httpHelper = new HttpUtils();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);

        // Runs after super.onCreate so getIntent and the application context are ready; it
        // dispatches the launching intent to onReq or onResp.
        initWxHandler();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "### WXCallbackActivity   onNewIntent");
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the new intent, which handleIntent2 reads.
        setIntent(intent);
        // The handler is fetched and initialised again because a reused activity gets the intent
        // here instead of through onCreate.
        umWxHandler = (UMWXHandler) UMShareAPI.get(getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
        umWxHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        umWxHandler.getWXApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log(TAG, "onReq.");
        if (umWxHandler != null) {
            umWxHandler.getWXEventHandler().onReq(baseReq);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Umeng's handler sees each response first so it can finish its own processing; its
        // exceptions are swallowed so the code exchange below still runs.
        if (umWxHandler != null && resp != null) {
            try {
                umWxHandler.getWXEventHandler().onResp(resp);
            } catch (Exception e) {
            }
        }

        // Only errCode 0 continues authorization; every branch ends in finish().
        switch (resp.errCode) {
            case 0:
                if (resp instanceof SendAuth.Resp) {
                    // The one-time code from a SendAuth response is traded for an access token;
                    // other successful response types just close the activity.
                    String code = ((SendAuth.Resp) resp).code;

                    // https://api.weixin.qq.com/sns/oauth2/access_token?
                    // appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
                    StringBuilder sb = new StringBuilder();
                    // Builds the access_token query from WEIXIN_API_BASE, app id, secret and code,
                    // with grant_type authorization_code.
                    sb.append(AppConfig.WEIXIN_API_BASE + "/sns/oauth2/access_token?");
                    sb.append("appid=");
                    sb.append("YOUR_WEIXIN_APP_ID");
                    sb.append("&");
                    sb.append("secret=");
                    sb.append("YOUR_WEIXIN_APP_SECRET");
                    sb.append("&");
                    sb.append("code=");
                    sb.append(code);
                    sb.append("&grant_type=authorization_code");

                    // get access token
                    httpHelper.send(HttpRequest.HttpMethod.GET, sb.toString(),
                            new WxAccessTokenCallback(this));
                    // WxAccessTokenCallback continues the login once the token response arrives.
                    finish();
                } else {
                    finish();
                }
                break;
            case -4:
                finish();
                break;
            // User cancelled, as the log line states: a UserTaskEvent with this code is posted on
            // the default EventBus so subscribers are told.
            case -2:
                LogUtils.log(TAG, "BaseResp.ErrCode.ERR_USER_CANCEL");
                UserTaskEvent eventMessage = new UserTaskEvent();
                eventMessage.code = 327697;
                EventBus.getDefault().post(eventMessage);

                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Reads openid and access_token from a token response, stores the whole JSON through
     * UserSessionHelper, then requests /sns/userinfo with both; WxUserInfoCallback passes the body
     * to the user service.
     */
    private void fetchUserInfo(JSONObject jsonObject) {
        LogUtils.log(TAG, "get user infomation!");
        String openId = jsonObject.optString("openid");
        String token = jsonObject.optString("access_token");

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.WEIXIN_API_BASE + "/sns/userinfo?");
        sb.append("access_token=");
        sb.append(token);
        sb.append("&openid=");
        sb.append(openId);

        // save token
        UserSessionHelper.saveThirdPartyToken(AppContext.getInstance().context, jsonObject);

        httpHelper.send(HttpRequest.HttpMethod.GET, sb.toString(),
                new WxUserInfoCallback(this));
    }

    /**
     * Takes the WeChat handler from UMShareAPI, initialises it with the WeChat platform config and
     * lets its IWXAPI dispatch the current intent to this activity's onReq or onResp.
     */
    protected void initWxHandler() {
        LogUtils.log(TAG, "create wx callback activity");
        umWxHandler = (UMWXHandler) UMShareAPI.get(this.getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);

        LogUtils.log(TAG, "xxxx wxhandler=" + umWxHandler);
        umWxHandler.onCreate(this.getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        umWxHandler.getWXApi().handleIntent(getIntent(), this);
    }

    /**
     * Re-dispatches getIntent() through getWxApi(), doing nothing while umWxHandler is null.
     */
    protected void handleIntent2(Intent intent) {
        IWXAPI api = getWxApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    /**
     * Returns null until initWxHandler or onNewIntent has set umWxHandler.
     */
    protected IWXAPI getWxApi() {
        return umWxHandler != null ? umWxHandler.getWXApi() : null;
    }
}
