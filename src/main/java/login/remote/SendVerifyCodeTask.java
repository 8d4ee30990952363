/*
 * POSTs the phone number for a verification code on a worker thread and publishes the whole
 * response as a sticky EventBus event with code 328963.
 */
package login.remote;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import app.net.result.CodedPayload;

class SendVerifyCodeTask extends Thread {

	final LoginRemoteService owner;
	final String phone;
	
	SendVerifyCodeTask(LoginRemoteService owner, String phone){
		this.owner = owner;
		this.phone = phone;
	}
	
	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST,
				MsgInterface.CmdInterface.USER_GetVerifyCode, phone);
		CodedPayload codedPayload = new CodedPayload();
		codedPayload.code = 328963;
		codedPayload.payload = response;
		// EventBus keeps the last sticky event, so a subscriber registering after the request
		// finishes still receives it.
		EventBus.getDefault().postSticky(codedPayload);
	}

}
