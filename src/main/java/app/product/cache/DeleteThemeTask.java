/*
 * Runnable queued by ProductCacheManager.deleteTheme that builds a CollectionTheme from the
 * ThemeItem when it runs, not when it is queued, and then deletes that entity. A DbException is
 * logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionTheme;
import com.telderex.iwuse.product.model.ThemeItem;

class DeleteThemeTask implements Runnable {
	final ProductCacheManager manager;
	final ThemeItem theme;

	DeleteThemeTask(ProductCacheManager manager, ThemeItem item) {
		this.manager = manager;
		this.theme = item;
	}

	@Override
	public void run() {
		try {
			CollectionTheme entity = new CollectionTheme(theme);
			manager.database.delete(entity);
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
