/*
 * Runs on its own thread to upload the picked image files of a PublishItem. On code 200 it appends
 * the returned picture addresses to that same item's imgDetail and posts the item. On any other
 * code the unchanged item is posted as a failure event.
 */
package altafen;

import api.ApiResponse;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import publishevent.PublishEvent;

import de.greenrobot.event.EventBus;

class UploadImageThread extends Thread {
	final PublishService manager;

	final PublishItem item;

	UploadImageThread(PublishService manager, PublishItem item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		ApiResponse response = ServiceClient.request(HttpMethod.POST,
				CmdInterface.PUBLISH_PostImage, item);
		if (response.code == 200) {
			PublishItem oldItem = (PublishItem) response.result;
			// addAll appends rather than replaces, so any entries already in imgDetail stay ahead
			// of the new ones.
			item.imgDetail.addAll(oldItem.imgDetail);
			// images uploaded
			EventBus.getDefault().post(
					new PublishEvent(524288,
							item));
		} else {
			// publish failed
			EventBus.getDefault().post(
					new PublishEvent(524292,
							item));
		}
	}
}
