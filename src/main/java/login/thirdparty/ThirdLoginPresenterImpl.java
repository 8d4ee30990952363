/*
 * Drives third-party login for WeChat, QQ and Weibo: each login method shows progress, records
 * loginType and starts a worker thread that authorizes with the matching SDK. QQ and Weibo
 * callbacks turn the open id and access token into a LoginRequest for the user service, and
 * onActivityResult uses loginType to forward results to the right SDK. The constructor registers
 * with EventBus, so onDestroy must be called to unregister.
 */
package login.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.constants.EventCodes;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.ProgressView;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.model.LoginRequest;

import event.UserTaskEvent;

public class ThirdLoginPresenterImpl implements ThirdLoginHandler {
	/**
	 * Debug
	 */
	private final static String TAG = "ThirdLoginPresenterImpl";

	/**
	 * Receives progress, loading and toast calls, and is also used directly by the worker tasks.
	 */
	ProgressView view;

	// 微信操作实例
	public static IWXAPI wxApi;

	// QQ操作实例
	public static Tencent tencent;
	public static  QQAuth qqAuth;
	

	/**
	 * Built in the constructor and read by WeiboLoginTask to create the SsoHandler.
	 */
	AuthInfo weiboAuthInfo = null;
	/**
	 * Set by WeiboLoginTask once Weibo login starts and null until then, which onActivityResult
	 * checks before forwarding.
	 */
	SsoHandler ssoHandler = null;
	private Oauth2AccessToken weiboToken;

	/**
	 * Code of the login in progress (327684, 327685 or 327687), set by the login method; it stays
	 * 0 until one runs, and onActivityResult then forwards nothing.
	 */
	private int loginType;
	private Context context;

	/**
	 * Events are handled only when this equals EventCodes.oauthRequestType.
	 */
	private int sourcePage;

	
	/**
	 * wxApi and tencent are static, so each new presenter replaces the instances used by every
	 * other presenter and by logout.
	 */
	public ThirdLoginPresenterImpl(Context context, ProgressView view,int sourcePage) {
		this.context = context;
		this.view = view;
		EventBus.getDefault().register(this);

		// 微信登录方式
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// QQ登录方式
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		// 微博令牌
		weiboAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		this.sourcePage = sourcePage;
	}

	
	//微信登陆返回处理
	public void onEventMainThread(UserTaskEvent message) {

		// Every registered presenter receives the same event. This check leaves the handling to
		// the one whose sourcePage the starting screen wrote to oauthRequestType.
		if (EventCodes.oauthRequestType != sourcePage) return;

		switch (message.code) {
		// The event data is cast to LoginRequest, whose profile must be non-null for the name
		// check below.
		case 327681:
			LoginRequest lg = (LoginRequest) message.data;
			// 先判断登录状态
			// 设置登录弹出窗状态

			String phone = lg.phone;
			// An empty string counts the same as null, so hasPhone is true only for a non-empty
			// phone.
			boolean hasPhone = phone != null && !"".equals(phone);
			boolean hasUserName = lg.profile.name != null
					&& !"".equals(lg.profile.name);

			UserTaskEvent eventMessage = new UserTaskEvent();
			eventMessage.code = 327699;
			EventBus.getDefault().post(eventMessage);

			view.setLoading(hasPhone, hasUserName);

			AppContext.getInstance().userService.updateLoginState(false);
			// 获取用户配置信息
			AppContext.getInstance().userService.loadUserInfo();
			// 首页数据更新
			AppContext.getInstance().homemvpService.fetchCareIdea(new WorksPage());
			AppContext.getInstance().homemvpService.fetchCareWorks(new WorksPage());
			AppContext.getInstance().homemvpService.fetchCareSpecial(new WorksPage());
			// 设置筛选
			AppContext.getInstance().productService.loadProductCategories();
			// 更新未读数
			if (AppConfig.isLogin) {
				// The query only runs while AppConfig.isLogin is true, and a page size of 1 limits
				// it to a single item.
				ProductSpecialQuery query = new ProductSpecialQuery();
				query.endTime = "UNREAD";
				query.pageSize = 1;
				AppContext.getInstance().advertTaskManager.fetchMessagesByType(query);
			}
			break;
		}
	}

	// 微信登录
	@Override
	public void loginWeChat() {
		view.showProgress();
		// Stored so onActivityResult can tell which SDK should receive the returned activity
		// result.
		this.loginType = 327684;
		WeChatLoginTask task = new WeChatLoginTask(this);
		task.start();
	}

	// qq登录
	@Override
	public void loginQQ(Activity activity) {
		view.showProgress();
		this.loginType = 327685;
		QqLoginTask task = new QqLoginTask(this, activity);
		task.start();
	}

	// 获取qq用户信息
	final void fetchQqUserInfo(Activity activity) {
		LogUtils.log(TAG, " login with qq,then get user infomation!");
		if (tencent != null && tencent.isSessionValid()) {
			UserSessionHelper.saveQqToken(activity, tencent.getQQToken());

			String userId = tencent.getQQToken().getOpenId();
			String userToken = tencent.getQQToken().getAccessToken();
			// 获取用户数据
			LoginRequest request = new LoginRequest();
			request.openId = userId;
			request.accessToken = userToken;
			request.loginType = 327685;
			AppContext.getInstance().userService.login(request);
			return;
		} else {
			LogUtils.log(TAG, "get user info failed");
		}
	}

	/**
	 * Base QQ listener: onComplete casts the SDK response to JSONObject and passes it to
	 * doComplete, which subclasses override; errors and cancellation hide the progress view.
	 */
	class QqAuthCallback implements IUiListener {

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
			LogUtils.log(TAG, "doComplete");
		}

		@Override
		public void onError(UiError e) {
			view.hideProgress();
		}

		@Override
		public void onCancel() {
			view.hideProgress();
		}
	}

	// 微博登录
	@Override
	public void loginWeibo(Activity activity) {
		LogUtils.log(TAG, "start up login with weibo!");
		view.showProgress();
		this.loginType = 327687;
		WeiboLoginTask task = new WeiboLoginTask(this, activity);
		task.start();
	}

	/**
	 * Weibo listener: a valid parsed token is saved and turned into a LoginRequest with login type
	 * 327687, and cancelling hides progress.
	 */
	class WeiboAuthCallback implements WeiboAuthListener {
		private Activity activity;

		public WeiboAuthCallback(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Bundle values) {
			LogUtils.log(TAG, "sina weibo auth success!");
			// 从 Bundle 中解析 Token
			weiboToken = Oauth2AccessToken.parseAccessToken(values);

			// 验证 Token 是否有效
			if (weiboToken.isSessionValid()) {
				UserSessionHelper.saveWeiboToken(activity, weiboToken);
				String userId = weiboToken.getUid();
				String userToken = weiboToken.getToken();
				// 获取用户数据
				LoginRequest request = new LoginRequest();
				request.openId = userId;
				request.accessToken = userToken;
				request.loginType = 327687;
				AppContext.getInstance().userService.login(request);
			} else {
				String code = values.getString("code", "");
			}

		}

		@Override
		public void onCancel() {
			view.hideProgress();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			System.out.print("Exception=========" + e);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on loginType rather than requestCode, so only the SDK of the most recently
		// started login receives the result; WeChat results are not forwarded here.
		switch (loginType) {
		case 327684:
			break;
		case 327687:
			// ssoHandler is null until WeiboLoginTask has run, so earlier results are dropped.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			break;
		case 327685:
			tencent.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Undoes the constructor's registration; without it EventBus keeps delivering events to
		// this presenter.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Static, so it needs no presenter, but the SDK instances it uses are null until a presenter
	 * has been constructed; it acts on AppContext.loginState using the same three login codes.
	 */
	public static void logout() {
		switch (AppContext.getInstance().loginState) {
		case 327684:
			if (wxApi != null) {
				wxApi.unregisterApp();
			}
			break;
		case 327687:
			break;
		case 327685:
			if (tencent != null) {
				tencent.logout(AppContext.getInstance().context);
			}
			break;
		}
	}

}
