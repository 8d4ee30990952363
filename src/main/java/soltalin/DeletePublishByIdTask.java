/*
 * Runnable posted by deleteItemById that deletes every PublishDatabaseItem row whose publishId
 * equals the given id. Random ids can repeat, so this may remove several rows, or none. A
 * DbException is logged and swallowed.
 */
package soltalin;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;

class DeletePublishByIdTask implements Runnable {

	final PublishDatabaseManager manager;

	final int publishId;

	DeletePublishByIdTask(PublishDatabaseManager manager, int publishId) {
		this.manager = manager;
		this.publishId = publishId;
	}

	@Override
	public void run() {
		try {
			manager.dbManager.delete(PublishDatabaseItem.class,
					WhereBuilder.b("publishId", "=", publishId));
		} catch (DbException e) {
			LogUtils.printException("PublishManager", e);
		}
	}

}
