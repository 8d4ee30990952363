/*
 * Queued write that upserts an order's sub-orders and then the order itself inside one
 * transaction. Either both changes commit, or on a DbException neither does.
 */
package order.data;

import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;

class UpdateOrderTask implements Runnable {
	final OrderDataManager manager;
	final OrderMainInfo order;
	
	UpdateOrderTask(OrderDataManager manager, OrderMainInfo order) {
		this.manager = manager;
		this.order = order;
	}

	@Override
	public void run() {
		
        SQLiteDatabase db = null;
        try {
            db = manager.db.getDatabase();
            db.beginTransaction();
            
            manager.db.saveOrUpdate(order.orderSubList);
            manager.db.saveOrUpdate(order);

			db.setTransactionSuccessful();
        } catch (DbException e) {
			LogUtils.error("OrderDataManager", "saveOrUpdateUserAddress exception!", e);
        } finally {
            if (db != null) db.endTransaction();
        }
	}
	
}
