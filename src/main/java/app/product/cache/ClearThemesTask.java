/*
 * Runnable queued by ProductCacheManager.clearThemes that deletes every CollectionTheme row
 * through the manager's database. A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionTheme;

class ClearThemesTask implements Runnable {
	final ProductCacheManager manager;

	ClearThemesTask(ProductCacheManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			manager.database.deleteAll(CollectionTheme.class);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
