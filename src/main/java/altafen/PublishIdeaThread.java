/*
 * Runs on its own thread to send a PublishItem, wrapped in a PublishVo, as an idea, then reports
 * the outcome on the default EventBus. On code 200 the parsed Works is given the item's publishId,
 * productId and sharePlatform before it is posted. On any other code the original item is posted
 * as a failure event.
 */
package altafen;

import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.publishmvp.model.PublishVo;
import publishevent.PublishEvent;

import de.greenrobot.event.EventBus;

class PublishIdeaThread extends Thread {
	final PublishService manager;
	final PublishItem item;

	PublishIdeaThread(PublishService manager, PublishItem item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		PublishVo publishVo = new PublishVo(item);
		ApiResponse response = ServiceClient.request(HttpMethod.POST,
				CmdInterface.PUBLISH_PostIdea, publishVo);
		if (response.code == 200) {
			Works oldWorks = (Works) response.result;
			// The Works built by the response handler holds only server fields, so these local
			// values are copied in to tie it back to the saved item.
			oldWorks.netTempPublishId = item.publishId;
			oldWorks.productId=item.productId;
			oldWorks.sharePlatform=item.sharePlatform;
			// idea published
			EventBus.getDefault().post(
					new PublishEvent(524291,
							oldWorks));
		} else {
			// publish failed
			EventBus.getDefault().post(
					new PublishEvent(524292,
							item));
		}
	}
}
