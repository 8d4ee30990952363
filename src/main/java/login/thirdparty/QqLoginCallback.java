/*
 * After QQ authorization completes, hands off to the task's presenter to fetch user info and log
 * in.
 */
package login.thirdparty;

import org.json.JSONObject;

class QqLoginCallback extends ThirdLoginPresenterImpl.QqAuthCallback {

	final QqLoginTask task;

	QqLoginCallback(QqLoginTask task) {
		// The qualified super call makes the task's presenter the enclosing instance of the inner
		// QqAuthCallback superclass.
		task.presenter.super();
		this.task = task;
	}

	@Override
	protected void doComplete(JSONObject values) {
		task.presenter.fetchQqUserInfo(task.activity);
	}

}
