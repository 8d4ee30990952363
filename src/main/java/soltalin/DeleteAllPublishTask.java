/*
 * Runnable posted by PublishDatabaseManager.deleteAllItems that removes every PublishDatabaseItem
 * row through the manager's shared dbManager. A DbException is only logged, so the caller never
 * learns of a failure.
 */
package soltalin;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;

class DeleteAllPublishTask implements Runnable {
	final PublishDatabaseManager manager;

	DeleteAllPublishTask(PublishDatabaseManager manager){
		this.manager=manager;
	}
	@Override
	public void run() {
		try {
			manager.dbManager.deleteAll(PublishDatabaseItem.class);
		} catch (DbException e1) {
			LogUtils.printException("PublishManager",e1);
		}
		
	}

}
