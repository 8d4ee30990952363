/*
 * Issues a GET for the LOGIN_GetSmallTag command with the given PhoneVerification as parameters on
 * its own thread, then posts the response data under code 589824.
 */
package login.remote;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.loginmvp.model.PhoneVerification;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import app.net.result.CodedPayload;

class FetchSmallTagsTask extends Thread {

	final LoginRemoteService owner;
	final PhoneVerification params;
	
	FetchSmallTagsTask(LoginRemoteService owner, PhoneVerification params){
		this.owner = owner;
		this.params = params;
	}
	
	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
				MsgInterface.CmdInterface.LOGIN_GetSmallTag, params);
		// The event goes out for every response status, and only the data field is forwarded.
		EventBus.getDefault().post(
				new CodedPayload(589824,
						response.data));
	}

}
