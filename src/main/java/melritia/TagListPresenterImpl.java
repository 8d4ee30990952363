/*
 * Presenter for the tag list view. loadTags asks PublishService to fetch tags in the background,
 * and the event posted by FetchTagListThread is handled here on the main thread and passed to
 * showTags. It stays registered on EventBus from construction until release.
 */
package melritia;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.publishmvp.activity.TagListView;
import publishevent.PublishEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TagListPresenterImpl implements TagListPresenter{
	private TagListView view;

	private boolean enabled = true;

	public TagListPresenterImpl(TagListView view) {
		EventBus.getDefault().register(this);
		this.view = view;
	}
	
	public void onEventMainThread(PublishEvent event) {
		switch (event.type) {
		// tag list loaded
		case 524290:
				// The payload is the raw ArrayList of TagItem that PublishResponseHandler built
				// for PUBLISH_GetTagList.
				ArrayList list=(ArrayList) event.data;
				view.showTags(list);
				break;
			default:
				break;
		}
	}
	@Override
	public void loadTags() {
		AppContext.getInstance().publishService.fetchTagList();
		
	}

	@Override
	public void release() {
		EventBus.getDefault().unregister(this);
	}
}
