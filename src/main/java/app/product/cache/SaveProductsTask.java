/*
 * Runnable queued by ProductCacheManager.saveProducts that stores the already converted
 * CollectionProduct list in one saveAll call. A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;

import java.util.List;

class SaveProductsTask implements Runnable {
	final ProductCacheManager manager;
	final List products;

	SaveProductsTask(ProductCacheManager manager, List list) {
		this.manager = manager;
		this.products = list;
	}

	@Override
	public void run() {
		try {
			manager.database.saveAll(products);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
