/*
 * Runnable posted by updateItem. Its body matches InsertPublishTask, since both call saveOrUpdate,
 * so an update differs from a save only in that saveItem first assigns a new random publishId. A
 * DbException is only logged.
 */
package soltalin;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;

class UpdatePublishTask implements Runnable {

	final PublishDatabaseManager manager;

	final PublishDatabaseItem item;

	UpdatePublishTask(PublishDatabaseManager manager, PublishDatabaseItem item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			manager.dbManager.saveOrUpdate(item);
		} catch (DbException e) {
			LogUtils.printException("PublishManager", e);
		}
	}

}
