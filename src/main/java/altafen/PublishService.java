/*
 * Entry point for the publish network calls. Each public method starts a new worker thread and
 * returns at once, and results arrive later as PublishEvents on EventBus. init does no setup and
 * always returns true.
 */
package altafen;

import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.publishmvp.model.PublishItem;

public class PublishService implements BaseService {
	@Override
	public boolean init() {
		return true;
	}

	/**
	 * @Description 发送图片上传请求
	 * @param item
	 */
	public void uploadImage(PublishItem item) {
		new UploadImageThread(this, item).start();
	}

	/**
	 * @Description 发送灵感发布请求
	 * @param item
	 */
	public void publishIdea(PublishItem item) {
		new PublishIdeaThread(this, item).start();
	}
	
	public void fetchTagList() {
		new FetchTagListThread(this).start();
	}
}
