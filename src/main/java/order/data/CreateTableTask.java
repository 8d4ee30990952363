/*
 * Runnable that OrderDataManager.createTables queues through DatabaseManager.post. It creates the
 * OrderMainInfo table and then the OrderSubInfo table if they are missing. A DbException is
 * logged, not thrown, so a failure on the first table leaves the second one uncreated.
 */
package order.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderSubInfo;

class CreateTableTask implements Runnable {
	final OrderDataManager manager;
	
	CreateTableTask(OrderDataManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			LogUtils.debug("OrderDataManager", "createTable(OrderMain)");
			manager.db.createTableIfNotExist(OrderMainInfo.class);
			manager.db.createTableIfNotExist(OrderSubInfo.class);
		}catch (DbException e) {
			LogUtils.debug("OrderDataManager", e);
		}
	}

}
