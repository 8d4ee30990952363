/*
 * Runnable queued by ProductCacheManager.deleteProductById that removes the CollectionProduct rows
 * whose productId column equals the item's productId. It matches by column, not by a whole entity.
 * A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionProduct;
import com.telderex.iwuse.product.model.ProductItem;

class DeleteProductByIdTask implements Runnable {
	final ProductCacheManager manager;
	final ProductItem product;

	DeleteProductByIdTask(ProductCacheManager manager, ProductItem item) {
		this.manager = manager;
		this.product = item;
	}

	@Override
	public void run() {
		try {
			manager.database.deleteWhere(CollectionProduct.class,
					WhereBuilder.b("productId", "=", product.productId));
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
