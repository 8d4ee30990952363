/*
 * Runnable posted by saveItem that writes one PublishDatabaseItem with xUtils' saveOrUpdate, which
 * either inserts the row or updates an existing one. A DbException is only logged.
 */
package soltalin;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;

class InsertPublishTask implements Runnable {

	final PublishDatabaseManager manager;

	final PublishDatabaseItem item;

	InsertPublishTask(PublishDatabaseManager manager, PublishDatabaseItem item) {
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
