/*
 * Starts Weibo SSO authorization on a worker thread, storing the SsoHandler in the presenter so
 * onActivityResult can forward the activity result to it.
 */
package login.thirdparty;

import android.app.Activity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

class WeiboLoginTask extends Thread {

	final ThirdLoginPresenterImpl presenter;
	final Activity activity;

	WeiboLoginTask(ThirdLoginPresenterImpl presenter, Activity activity) {
		this.presenter = presenter;
		this.activity = activity;
	}

	@Override
	public void run() {
		presenter.ssoHandler = new SsoHandler(activity, presenter.weiboAuthInfo);
		presenter.ssoHandler.authorize(
				presenter.new WeiboAuthCallback(activity));
	}

}
