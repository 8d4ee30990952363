/*
 * Runnable queued by ProductCacheManager.deleteProduct that deletes a CollectionProduct entity the
 * manager built on the caller's thread. Row matching is left to the database layer. A DbException
 * is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionProduct;

class DeleteProductTask implements Runnable {
	final ProductCacheManager manager;
	final CollectionProduct productEntity;

	DeleteProductTask(ProductCacheManager manager,
			CollectionProduct CollectionProduct) {
		this.manager = manager;
		this.productEntity = CollectionProduct;
	}

	@Override
	public void run() {
		try {
			manager.database.delete(productEntity);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
