/*
 * Runnable queued by ProductCacheManager.clearProducts that deletes every CollectionProduct row
 * through the manager's shared database. A DbException is logged and swallowed, so the caller gets
 * no failure signal.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionProduct;

class ClearProductsTask implements Runnable {
	final ProductCacheManager manager;

	ClearProductsTask(ProductCacheManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			manager.database.deleteAll(CollectionProduct.class);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
