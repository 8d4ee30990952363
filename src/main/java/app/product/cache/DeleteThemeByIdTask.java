/*
 * Runnable queued by ProductCacheManager.deleteThemeById that removes the CollectionTheme rows
 * whose themeId column equals the item's themeId. A DbException is logged and swallowed, so the
 * caller sees no error.
 */
package app.product.cache;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.product.model.CollectionTheme;
import com.telderex.iwuse.product.model.ThemeItem;

class DeleteThemeByIdTask implements Runnable {
	final ProductCacheManager manager;
	final ThemeItem theme;

	DeleteThemeByIdTask(ProductCacheManager manager, ThemeItem item) {
		this.manager = manager;
		this.theme = item;
	}

	@Override
	public void run() {
		try {
			manager.database.deleteWhere(CollectionTheme.class,
					WhereBuilder.b("themeId", "=", theme.themeId));
		} catch (DbException e) {
			LogUtils.error("AddressDataManager", e);
		}
	}
}
