/*
 * Sends edited user details as a PUT request on a background thread, then posts the response data
 * on the default EventBus under code 589826.
 */
package login.remote;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.loginmvp.model.EditUserInforCondition;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import app.net.result.CodedPayload;

class EditUserInfoTask extends Thread {
	
	final LoginRemoteService owner;
	final EditUserInforCondition condition;
	
	EditUserInfoTask(LoginRemoteService owner, EditUserInforCondition condition){
		this.owner = owner;
		this.condition = condition;
	}
	
	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.PUT,
				MsgInterface.CmdInterface.LOGIN_EditUserInfor, condition);
		// The event is posted for every status code, unlike the phone-binding task, so it carries
		// no success signal of its own.
		EventBus.getDefault().post(
				new CodedPayload(589826,
						response.data));
	}
	
}
