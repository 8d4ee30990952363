/*
 * Sends a WeChat authorization request from a worker thread, or, when the WeChat app is not
 * installed, hides the progress indicator and shows a prompt instead.
 */
package login.thirdparty;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.telderex.iwuse.R;

class WeChatLoginTask extends Thread {

	final ThirdLoginPresenterImpl presenter;

	WeChatLoginTask(ThirdLoginPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "weichat_iwuse_0x9891";
		if (presenter.wxApi.isWXAppInstalled()) {
			presenter.wxApi.sendReq(req);
		} else {
			presenter.view.hideProgress();
			presenter.view.showToast(R.string.prompt_uninstallweichat);
		}
	}

}
