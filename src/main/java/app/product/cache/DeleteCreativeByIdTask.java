/*
 * Runnable queued by ProductCacheManager.deleteCreativeById that removes the CreativeRecord rows
 * whose creative_id column equals the Creative's id. It matches on that column instead of on a
 * whole entity. A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativeRecord;

class DeleteCreativeByIdTask implements Runnable {
	final ProductCacheManager manager;
	final Creative creative;

	DeleteCreativeByIdTask(ProductCacheManager manager,Creative item) {
		this.manager = manager;
		this.creative = item;
	}

	@Override
	public void run() {
		try {
			manager.database.deleteWhere(CreativeRecord.class,
					WhereBuilder.b("creative_id", "=", creative.creative_id));
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
