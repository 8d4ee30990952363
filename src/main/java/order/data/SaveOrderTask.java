/*
 * Queued write that stores one order, its sub-orders and the cart items it came from in a single
 * transaction. The order row is saved before its sub-order rows, and each cart item is written
 * with saveOrUpdate. On a DbException nothing is committed, because setTransactionSuccessful is
 * never reached.
 */
package order.data;

import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.user.model.ShoppingItem;

import java.util.Map;

class SaveOrderTask implements Runnable {
	final OrderDataManager manager;
	final OrderMainInfo order;
	final Map items;
	
	SaveOrderTask(OrderDataManager manager, OrderMainInfo order, Map items) {
		this.manager = manager;
		this.order = order;
		this.items = items;
	}

	@Override
	public void run() {
        SQLiteDatabase db = null;
        try {
            db = manager.db.getDatabase();
            
            db.beginTransaction();
            manager.db.save(order);
            manager.db.save(order.orderSubList);
            
            // The map values must be ShoppingItem objects; any other type throws an uncaught
            // ClassCastException, and finally still ends the transaction without committing.
            for (Map.Entry<String, ShoppingItem> entity : ((Map<String, ShoppingItem>) items).entrySet()) {
				ShoppingItem item = entity.getValue();
				manager.db.saveOrUpdate(item);
			}

			db.setTransactionSuccessful();
        } catch (DbException e) {
			LogUtils.error("OrderDataManager", "saveOrUpdateUserAddress exception!", e);
        } finally {
            if (db != null) db.endTransaction();
        }
	}
	
}
