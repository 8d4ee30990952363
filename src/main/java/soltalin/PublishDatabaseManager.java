/*
 * Stores PublishItems in the app database as PublishDatabaseItem rows. Writes are wrapped in this
 * package's Runnable tasks and posted to DatabaseManager, so they return before the row changes.
 * Every read first calls awaitWrites to see earlier writes, then queries dbManager on the caller's
 * thread and converts rows back to PublishItem. Reads return null, or 0 for a count, when nothing
 * matches or a DbException occurs.
 */
package soltalin;

import app.database.DatabaseManager;
import db.DbManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class PublishDatabaseManager {
	private static final String TAG = "PublishManager";

	/**
	 * Shared with the task classes in this package, which reach it as manager.dbManager.
	 */
	DbManager dbManager = null;

	public PublishDatabaseManager() {
		dbManager = DatabaseManager.getInstance(AppContext.getInstance().context).db;
	}

	/**
	 * Waits until the writes posted before this call (save, update, delete) have run on the
	 * database thread, so that a read sees them.
	 */
	private void awaitWrites() {
		// The task does nothing. Posting it and blocking on get makes the caller wait its turn
		// behind the writes already posted.
		FutureTask<Void> done = new FutureTask<Void>(() -> { }, null);
		DatabaseManager.post(done);
		try {
			// get blocks the caller, so a read must not run on the database thread itself, or it
			// would wait on its own queue.
			done.get();
		} catch (InterruptedException | ExecutionException e) {
			LogUtils.printException(TAG, e);
		}
	}

	/**
	 * @Title: saveItem
	 * @Description: 保存item,该操作将以随机数重置其publishId
	 * @param item
	 */
	public void saveItem(PublishItem item) {
		if (item != null) {
			// The id is drawn from 0 to 9999 and written into the caller's own object, so the
			// caller sees the new id after this returns.
			item.publishId = new Random().nextInt(10000);
			PublishDatabaseItem dbItem = new PublishDatabaseItem(item);
			DatabaseManager.post(new InsertPublishTask(this, dbItem));
		}
	}

	/**
	 * @Title: updateItem
	 * @Description: 更新item
	 * @param item
	 */
	public void updateItem(PublishItem item) {
		if (item != null) {
			PublishDatabaseItem dbItem = new PublishDatabaseItem(item);
			DatabaseManager.post(new UpdatePublishTask(this, dbItem));
		}
	}

	/**
	 * @Title: deleteItemById
	 * @Description: 删除指定Item
	 * @param publishId
	 */
	public void deleteItemById(int publishId) {
		DatabaseManager.post(new DeletePublishByIdTask(this, publishId));
	}

	/**
	 * @Title: deleteAllItems
	 * @Description: 删除所有发布数据
	 */
	public void deleteAllItems() {
		DatabaseManager.post(new DeleteAllPublishTask(this));
	}

	/**
	 * @Title: getItemById
	 * @Description: 检索指定Item
	 * @param publishId
	 */
	public PublishItem getItemById(int publishId) {
		awaitWrites();
		try {
			PublishDatabaseItem dbItem = (PublishDatabaseItem) dbManager.findFirst(Selector.from(PublishDatabaseItem.class)
					.where("publishId", "=", publishId));
			// No matching row gives null. If several rows share the id, findFirst returns only one
			// of them.
			if (dbItem != null)
				return new PublishItem(dbItem);
		} catch (DbException e) {
			LogUtils.printException(TAG, e);
		}
		return null;
	}

	/**
	 * @Title: getPendingItem
	 * @Description: 获取publishState为1的未完成item
	 */
	public PublishItem getPendingItem() {
		awaitWrites();
		try {
			PublishDatabaseItem dbItem = (PublishDatabaseItem) dbManager.findFirst(Selector.from(PublishDatabaseItem.class).where(
					"publishState", "=", 1));
			if (dbItem != null)
				return new PublishItem(dbItem);
		} catch (DbException e) {
			LogUtils.printException(TAG, e);
		}
		return null;
	}

	/**
	 * @Title: getCount
	 * @Description: 获取数据库内发布数据总数.0表示数据内不存在发布数据或查询失败
	 */
	public long getCount() {
		awaitWrites();
		try {
			long count = dbManager.count(Selector.from(PublishDatabaseItem.class));
			if (0 != count)
				return count;
		} catch (DbException e) {
			LogUtils.printException(TAG, e);
		}
		return 0;
	}

	public ArrayList<PublishItem> getAllItems() {
		awaitWrites();
		try {
			List<PublishDatabaseItem> dbItems = dbManager
					.findAll(Selector.from(PublishDatabaseItem.class));
			// Null comes back on a DbException or when findAll itself returns null.
			if (dbItems != null) {
				ArrayList<PublishItem> items = new ArrayList<PublishItem>();
				for (PublishDatabaseItem dbItem : dbItems) {
					items.add(new PublishItem(dbItem));
				}
				return items;
			}
		} catch (DbException e) {
			LogUtils.printException(TAG, e);
		}
		return null;
	}
}
