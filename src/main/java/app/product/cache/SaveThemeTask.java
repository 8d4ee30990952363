/*
 * Runnable queued by ProductCacheManager.saveTheme that converts the ThemeItem to a
 * CollectionTheme when it runs and saves it. A DbException is logged and swallowed.
 */
package app.product.cache;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionTheme;
import com.telderex.iwuse.product.model.ThemeItem;

class SaveThemeTask implements Runnable {
	final ProductCacheManager manager;
	final ThemeItem theme;

	SaveThemeTask(ProductCacheManager manager, ThemeItem item) {
		this.manager = manager;
		this.theme = item;
	}

	@Override
	public void run() {
		try {
			manager.database.save(new CollectionTheme(theme));
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
