/*
 * Runnable queued by ProductCacheManager.saveProduct that converts the ProductItem to a
 * CollectionProduct when it runs and saves it. A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionProduct;
import com.telderex.iwuse.product.model.ProductItem;

class SaveProductTask implements Runnable {
	final ProductCacheManager manager;
	final ProductItem product;

	SaveProductTask(ProductCacheManager manager, ProductItem item) {
		this.manager = manager;
		this.product = item;
	}

	@Override
	public void run() {
		try {
			manager.database.save(new CollectionProduct(product));
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
