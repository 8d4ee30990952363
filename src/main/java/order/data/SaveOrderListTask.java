/*
 * Queued write that stores a list of orders in one SQLite transaction: saveOrUpdate for the whole
 * list, then an update of the first element. On a DbException, setTransactionSuccessful is
 * skipped, so endTransaction rolls the whole batch back.
 */
package order.data;

import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

class SaveOrderListTask implements Runnable {
	final OrderDataManager manager;
	final List orders;
	
	SaveOrderListTask(OrderDataManager manager, List orders) {
		this.manager = manager;
		this.orders = orders;
	}

	@Override
	public void run() {
		
        SQLiteDatabase db = null;
        try {
            db = manager.db.getDatabase();
            db.beginTransaction();
            
            manager.db.saveOrUpdate(orders);
            
            // 只处理列表中的第一个订单
            Iterator iterator = orders.iterator();
            // An empty list skips the extra update.
            if (iterator.hasNext()) {
            	manager.db.update(iterator.next());
            }

			db.setTransactionSuccessful();
        } catch (DbException e) {
			LogUtils.error("OrderDataManager", "saveOrUpdateUserAddress exception!", e);
        } finally {
            if (db != null) db.endTransaction();
        }
	}
	
}
