/*
 * Sends a phone-binding PUT request on its own thread and reports the outcome over the default
 * EventBus as a CodedPayload whose code depends on the response status.
 */
package login.remote;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.loginmvp.model.BoundPhoneCondition;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import app.net.result.CodedPayload;

class BindPhoneTask extends Thread {

	final LoginRemoteService owner;
	final BoundPhoneCondition condition;
	
	BindPhoneTask(LoginRemoteService owner, BoundPhoneCondition condition){
		this.owner = owner;
		this.condition = condition;
	}
	
	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.PUT,
				MsgInterface.CmdInterface.LOGIN_BoundPhone, condition);
		
		// Only statuses 200 and 1200 produce an event, each with its own code and the response
		// data; any other status posts nothing at all.
		if (response.statusCode == 200) {
			EventBus.getDefault().post(new CodedPayload(589827,
					response.data));

		} else if (response.statusCode == 1200) {
			EventBus.getDefault().post(new CodedPayload(589832,
					response.data));
		}
	}

}
