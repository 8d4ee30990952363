/*
 * Presenter for the publish screen. It turns the form input and the picked image paths into one
 * PublishItem, saves it through PublishDatabaseManager and announces it on EventBus. The
 * constructor registers on EventBus, and release unregisters and resets the pick model. Calling
 * release is the only way this presenter stops receiving events.
 */
package melritia;

import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;
import com.telderex.iwuse.publishmvp.activity.PublishActionListener;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import publishevent.PublishEvent;
import soltalin.PublishDatabaseManager;

import de.greenrobot.event.EventBus;

public class PublishPresenterImpl implements PublishPresenter {

	private PublishActionListener view;
	private PublishDatabaseManager dbManager;
	private publishview.PickedImages pickModel;
	/**
	 * One item is reused for every publish call: tags and file lists are rebuilt each time, but
	 * fields not set here keep their earlier values.
	 */
	private PublishItem item;

	public PublishPresenterImpl(PublishActionListener view,publishview.PickedImages pickModel) {
		this.item = new PublishItem();
		EventBus.getDefault().register(this);
		this.view = view;
		dbManager = new PublishDatabaseManager();
		this.pickModel=pickModel;
	}

	@Override
	public void onItemClick(int index) {
		// the slot after the last picked image finishes the pick
		if (index == pickModel.paths.size()) {
			view.onPublishFinished();
		} else {
				view.onPictureRemoved(index);
		}
	}

	public void onEventMainThread(PublishEvent event) {
		int type = event.type;
	}

	@Override
	public void publish(String publishTitle, String[] tagArray, int shareIndex) {
		// 发起发布
		item.ideaDesc = publishTitle;
		// Removing the list from itself empties it, so only the tags passed to this call remain.
		item.tags.removeAll(item.tags);
		for(String tagName:tagArray)
		{
			PublishItem.Tag tagItem=new PublishItem.Tag();
			tagItem.name=tagName;
			item.tags.add(tagItem);
		}
		item.filePathlist.clear();
		item.fileNameList.clear();
		for(int i = 0;i<pickModel.paths.size();i++)
		{
			// Keeps the text between the last '/' and the last '.'; e.g. "/sdcard/DCIM/a.b.png"
			// gives "a.b". A path with no '.' after its last '/' makes substring throw.
			String name=pickModel.paths.get(i).substring(pickModel.paths.get(i).lastIndexOf("/")+1,pickModel.paths.get(i).lastIndexOf("."));
			// Each upload path is rebuilt under IMAGE_DIR with a .JPEG suffix, and both lists stay
			// index-aligned, as the upload request builder expects.
			item.filePathlist.add(PublishPickConfig.IMAGE_DIR+name+".JPEG");
			item.fileNameList.add(name);
			LogUtils.e("Publish filePath", PublishPickConfig.IMAGE_DIR+name+".JPEG");
		}
		
		
		item.sharePlatform = shareIndex;
		// saveItem replaces item.publishId with a random value, so the event posted next already
		// carries the new id.
		dbManager.saveItem(item);
		// start the publish of the saved item
		EventBus.getDefault().post(
				new PublishEvent(524293, item));
	}

	@Override
	public void release() {
		EventBus.getDefault().unregister(this);
		pickModel.reset();
	}
}
