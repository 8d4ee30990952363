/*
 * Runnable queued by ProductCacheManager.saveThemes that stores the ready CollectionTheme list in
 * one saveAll call. A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;

import java.util.List;

class SaveThemesTask implements Runnable {
	final ProductCacheManager manager;
	final List themes;

	SaveThemesTask(ProductCacheManager manager, List list) {
		this.manager = manager;
		this.themes = list;
	}

	@Override
	public void run() {
		try {
			manager.database.saveAll(themes);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
