/*
 * Runs a third-party sign-in for QQ, WeChat or Sina Weibo, chosen by the integer LoginType extra,
 * and turns the provider's token into a LoginRequest for the app-wide login manager. onCreate sets
 * up all three SDK clients. It then either starts a helper thread that is given this activity (QQ,
 * Weibo) or sends the WeChat auth request itself. Provider results come back through
 * onActivityResult, which forwards them to the SDK of the current loginType, and through the Weibo
 * listener. The screen closes on a Weibo failure or cancel, on an unknown type, or on a 328193
 * UserTaskEvent, and reacts to 327681 by reloading user and home data.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.user.model.LoginRequest;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;

import org.json.JSONObject;

public class ThirdLoginActivity extends BaseActivity {
	private static final int requestCode = 637687;

	/** 微信接口调用 */
	public static IWXAPI wxApi;

	/** 用以QQ开放平台，接口操作 */
	private static Tencent tencent;

	public static QQAuth qqAuth;

	 /** 认证信息 */
	private AuthInfo weiboAuthInfo = null;

	/**
	 * Stays null until loginWithWeibo creates it, so onActivityResult forwards Weibo results only
	 * after authorization has started.
	 */
	private SsoHandler ssoHandler = null;
	/*QQ用户信息*/
	private com.tencent.connect.UserInfo qqUserInfo;
	/** 新浪微博token */
	private Oauth2AccessToken weiboToken;
	/*当前的登录方式*/
	private int loginType;

	private UserInfo userInfo = new UserInfo();

	@Override
	public void initData() {

	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives
		// UserTaskEvent posts for the whole life of the screen.
		EventBus.getDefault().register(this);
		// 微信
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// qq
		tencent =  Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// 新浪微博
		weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		// The spinner stays up until a 328193 event, a Weibo failure or cancel, or a QQ listener
		// error or cancel hides it.
		showLoading();

		// A missing extra yields -100, which matches no case, so the screen closes at once through
		// the default branch.
		this.loginType = getIntent().getIntExtra("LoginType", -100);
		switch (loginType) {
			case 327685: // QQ
				loginType = 327685;
				// QQ and Weibo hand this activity to a helper thread, while WeChat sends its
				// request directly here on the main thread.
				new ThirdLoginTokenThread(this).start();
				// The static Tencent instance is also shared with the app-wide login manager.
				AppContext.getInstance().loginManager.tencent = tencent;
				break;
			case 327686:
				loginType = 327686;
				loginWithWechat();
				break;
			case 327687: // 新浪微博
				loginType = 327687;
				new ThirdLoginInfoThread(this).start();
				AppContext.getInstance().loginManager.weiboAuthInfo = weiboAuthInfo;
				AppContext.getInstance().loginManager.ssoHandler = ssoHandler;
				break;
			default:
				finish();
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onEventMainThread(UserTaskEvent event) {
		// 327681 clears the manager's loading flag, reloads user data and the three home pages,
		// and sets RESULT_OK without finishing. Only 328193 hides the spinner and closes the
		// screen.
		switch (event.code) {
			case 327681: // 登录成功
				AppContext.getInstance().loginManager.setLoading(false);
				AppContext.getInstance().loginManager.loadUserData();
				AppContext.getInstance().homemvpService.loadFirstPage(new PageInfo());
				AppContext.getInstance().homemvpService.loadSecondPage(new PageInfo());
				AppContext.getInstance().homemvpService.loadThirdPage(new PageInfo());
				setResult(RESULT_OK);
				break;
			case 328193: // 关闭第三方登录界面
				hideLoading();
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Dispatch follows the loginType kept from onCreate. WeChat (327686) and unknown types
		// fall to default, so nothing is forwarded for them.
		switch (loginType) {
			case 327685:		//QQ
				tencent.onActivityResult(requestCode, resultCode, data);
				break;
			case 327687:		//新浪
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 微信第三方登陆
	 */
	private void loginWithWechat() {
		LogUtils.info(tag, "start up login with weichat");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "weichat_iwuse_0x9891";
		// Without the WeChat app, no request is sent and event 327696 is posted instead. This
		// class's own event handler ignores that code.
		if (wxApi.isWXAppInstalled()) {
			wxApi.sendReq(req);
		} else {
			// 未安装微信
			UserTaskEvent event = new UserTaskEvent();
			event.code = 327696;
			EventBus.getDefault().post(event);
		}
	}
	/**
	 * QQ第三方登录
	 */
	final void loginWithQQ() {
		LogUtils.info(tag, "start up login with qq!");
		// An invalid session starts the SDK login flow with ThirdLoginAuthListener. A valid one
		// goes straight to building the server login.
		if (!tencent.isSessionValid()) {
			ThirdLoginAuthListener listener = new ThirdLoginAuthListener(this);
			tencent.login(this, "all", listener);
		} else {
			fetchQqUserInfo(); // 已经授权，直接获取用户信息
		}
	}

	/**
	 * 获取QQ第三方用户登录信息
	 */
	final void fetchQqUserInfo() {
		LogUtils.info(tag, " login with qq,then get user infomation!");
		// A null or expired session is only logged. Otherwise the token is saved first, then its
		// openid and access token are copied into the request.
		if (tencent != null && tencent.isSessionValid()) {
			UserSessionHelper.saveQqToken(this, tencent.getQQToken());
			String userId = tencent.getQQToken().getOpenId();
			String accessToken = tencent.getQQToken().getAccessToken();
			LoginRequest loginRequest = new LoginRequest();
			loginRequest.openId = userId;
			loginRequest.accessToken = accessToken;
			// The openid is sent as openId. 327685 matches the QQ case in onCreate.
			loginRequest.loginType = 327685;

			//重新登陆
			AppContext.getInstance().loginManager.login(loginRequest);
		} else {
			LogUtils.info(tag, "get user info failed");
		}
	}

	/**
	 * 新浪微博第三方登录
	 */
	public void loginWithWeibo() {
		LogUtils.info(tag, "start up login with weibo!");
		// Each call makes a new SsoHandler and replaces the field, so onActivityResult forwards to
		// the most recent authorization.
		ssoHandler = new SsoHandler(this, weiboAuthInfo);
		ssoHandler.authorize(new WeiboLoginListener());
	}

	class WeiboLoginListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			LogUtils.info(tag, "sina weibo auth success!");
			// 从 Bundle 中解析 Token
			weiboToken = Oauth2AccessToken.parseAccessToken(values);
			// 判断 Token 是否有效
			if (weiboToken.isSessionValid()) {

				// Only a valid parsed token is saved and sent as uid plus token with type 327687.
				// An invalid one hides the spinner and closes the screen.
				UserSessionHelper.saveWeiboToken(ThirdLoginActivity.this, weiboToken);
				//登陆
				String userId = weiboToken.getUid();
				String accessToken = weiboToken.getToken();
				LoginRequest loginRequest = new LoginRequest();
				loginRequest.openId = userId;
				loginRequest.accessToken = accessToken;
				loginRequest.loginType = 327687;
				AppContext.getInstance().loginManager.login(loginRequest);
			} else {
				// Token 无效
				values.getString("code", "");
				hideLoading();
				finish();
			}
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			hideLoading();
			finish();
		}

		@Override
		public void onCancel() {
			// Cancelling closes the screen, as SDK exceptions do.
			hideLoading();
			finish();
		}
	}

	/**
	 * Logs completion and hides the spinner on error or cancel. Unlike the Weibo listener, it
	 * never closes the screen.
	 */
	class QqLoginListener implements IUiListener {
	    @Override
	    public void onComplete(Object response) {

	      	// The response is cast to JSONObject, so any other response type throws
	      	// ClassCastException here.
	      	doComplete((JSONObject) response);
	    }

	    protected void doComplete(JSONObject values) {
				LogUtils.info(tag, "doComplete");
	    }

	    @Override
	    public void onError(UiError e) {
				hideLoading();
	    }

	    @Override
	    public void onCancel() {
	    	hideLoading();
	    }
	}

}
