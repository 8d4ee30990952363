/*
 * Runs a GET for the LOGIN_RecommendTalent command on a worker thread and posts the response data
 * on the default EventBus under code 589825, whatever the status.
 */
package login.remote;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import de.greenrobot.event.EventBus;

import api.ApiResponse;
import app.net.result.CodedPayload;

class FetchRecommendedTalentsTask extends Thread {

	final LoginRemoteService owner;
	
	FetchRecommendedTalentsTask(LoginRemoteService owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.GET,
				MsgInterface.CmdInterface.LOGIN_RecommendTalent, null);
		EventBus.getDefault().post(
				new CodedPayload(
						589825,
						response.data));
	}

}
