/*
 * Starts a QQ login on a worker thread: with no valid session it opens QQ authorization and
 * continues in QqLoginCallback, otherwise it logs in straight from the existing session.
 */
package login.thirdparty;

import android.app.Activity;

import com.tencent.tauth.IUiListener;

class QqLoginTask extends Thread {

	final ThirdLoginPresenterImpl presenter;
	final Activity activity;

	QqLoginTask(ThirdLoginPresenterImpl presenter, Activity activity) {
		this.presenter = presenter;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!presenter.tencent.isSessionValid()) {
			IUiListener listener = new QqLoginCallback(this);
			presenter.tencent.login(activity, "all", listener);
		} else {
			presenter.fetchQqUserInfo(activity);
		}
	}

}
