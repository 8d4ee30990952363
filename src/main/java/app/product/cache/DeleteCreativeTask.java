/*
 * Runnable queued by ProductCacheManager.deleteCreative that deletes a CreativeRecord already
 * built from a Creative. The database layer matches the row from the entity itself. A DbException
 * is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CreativeRecord;

class DeleteCreativeTask implements Runnable {
	final ProductCacheManager manager;
	final CreativeRecord creativeEntity;

	DeleteCreativeTask(ProductCacheManager manager,
			CreativeRecord CollectionProduct) {
		this.manager = manager;
		this.creativeEntity = CollectionProduct;
	}

	@Override
	public void run() {
		try {
			manager.database.delete(creativeEntity);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
