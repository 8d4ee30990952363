/*
 * Local store for orders, built on the shared DbManager taken from DatabaseManager. Writes are
 * wrapped in Runnable tasks and handed to DatabaseManager.post, so they return before anything is
 * written and their boolean results are always false. Reads run on the calling thread and return
 * their results directly. Each write task receives this manager and uses its db field.
 */
package order.data;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderSubInfo;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.database.DatabaseManager;
import db.DbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDataManager {
	private static final String TAG = "OrderDataManager";
	
	/**
	 * Set once in the constructor and read directly by the write tasks in this package.
	 */
	DbManager db = null;
	
	
	public OrderDataManager() {
		this.db = DatabaseManager.getInstance(AppContext.getInstance().context).db;
	}
	
	public void createTables() {
		DatabaseManager.post(new CreateTableTask(this));
	}
	
	public void saveOrderWithItems(OrderMainInfo data, Map<String, ShoppingItem> map) {
		DatabaseManager.post(new SaveOrderTask(this, data, map));
    }
	
	/**
	 * When the query throws, the empty list created above is returned.
	 */
	public List<OrderMainInfo> loadOrders() {
		List<OrderMainInfo> orders = new ArrayList<OrderMainInfo>();
		try {
			orders = db.findAll(OrderMainInfo.class);
		} catch (DbException e) {
			LogUtils.debug(TAG, e);
		}
		
		return orders;
	}
	
	/**
	 * The false return comes before the queued task has run, so it says nothing about whether the
	 * save succeeded.
	 */
	public boolean saveOrders(List<OrderMainInfo> orders) {
		DatabaseManager.post(new SaveOrderListTask(this, orders));
		return false;
	}
	
	/**
	 * Sub-order rows that share the same saleOrderId are appended to orderSubList. Returns null if
	 * no order has that id or the first query throws.
	 */
	public OrderMainInfo loadOrder(int orderId) {
		OrderMainInfo order = null;
		try {
			order = (OrderMainInfo) db.findFirst(Selector.from(OrderMainInfo.class).where("saleOrderId", "=", orderId));
			if (order == null) {
				return null;
			}
			
			// If this second query throws, the order is still returned, but without its
			// sub-orders.
			List<OrderSubInfo> list = db.findList(Selector.from(OrderSubInfo.class).where("saleOrderId", "=", orderId));
			order.orderSubList.addAll(list);
		} catch (DbException e) {
			LogUtils.debug(TAG, e);
		}
		
		return order;
	}
	
	public boolean updateOrder(OrderMainInfo order) {
		DatabaseManager.post(new UpdateOrderTask(this, order));
		return false;
	}

	
	
}
