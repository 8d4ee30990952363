/*
 * Runs on its own thread to fetch the publish tag list with a GET through ServiceClient. It posts
 * the reply's result on the default EventBus, where TagListPresenterImpl receives it on the main
 * thread.
 */
package altafen;

import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import publishevent.PublishEvent;

import de.greenrobot.event.EventBus;

class FetchTagListThread extends Thread {
	final PublishService manager;

	FetchTagListThread(PublishService manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// The call blocks only this worker thread. The result is the ArrayList of TagItem parsed
		// for PUBLISH_GetTagList.
		ApiResponse response = ServiceClient.request(HttpMethod.GET,
				CmdInterface.PUBLISH_GetTagList,
				null);
		// tag list loaded
		EventBus.getDefault().post(
				new PublishEvent(524290,
						response.result));
	}
}
