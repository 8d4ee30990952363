/*
 * Keeps the user's favourite themes and products, and creative records, in a local database. Each
 * write wraps its work in one of this package's task Runnables and hands it to
 * DatabaseManager.post. Each read queries the database directly on the caller's thread. All tasks
 * reach the database through this manager's package-private field, which the constructor takes
 * from the DatabaseManager instance. A DbException never reaches callers: reads fall back to 0,
 * false or null, and the write tasks only log it.
 */
package app.product.cache;

import app.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativeRecord;
import com.telderex.iwuse.product.model.CollectionProduct;
import com.telderex.iwuse.product.model.CollectionTheme;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ThemeItem;
import db.DbManager;

import java.util.ArrayList;
import java.util.List;

public class ProductCacheManager {
	private static final String TAG = "AddressDataManager";
	/**
	 * Package-private so the task classes in this package can reach it.
	 */
	DbManager database = null;

	public ProductCacheManager() {
		database = DatabaseManager.getInstance(AppContext.getInstance().context).db;
	}

	/**
	 * 保存收藏主题
	 * 
	 * @param item
	 */
	public void saveTheme(ThemeItem item) {
		// A null item is dropped here rather than queued, so the task never has to handle null.
		if (item != null) {
			DatabaseManager.post(new SaveThemeTask(this, item));
		}
	}

	/**
	 * 删除主题
	 * 
	 * @param item
	 */
	public void deleteTheme(ThemeItem item) {
		if (item != null) {
			DatabaseManager.post(new DeleteThemeTask(this, item));
		}
	}
	/**
	 * 保存收藏主题
	 * 
	 * @param list
	 */
	public void saveThemes(List<ThemeItem> list) {
		if (list != null && !list.isEmpty()) {
			// Each item is converted to a CollectionTheme here on the caller's thread, so the task
			// only saves a ready list. A null or empty list queues nothing.
			final List<CollectionTheme> themes = new ArrayList<CollectionTheme>();
			for (ThemeItem p : list) {
				themes.add(new CollectionTheme(p));
			}
			DatabaseManager.post(new SaveThemesTask(this, themes));
		}
	}
	/** 获得收藏主题状态 */
	public int getThemeCountById(int themeId) {
		CollectionTheme entity = null;
		try {
			entity = database.findFirst(
					Selector.from(CollectionTheme.class).where(
							"themeId", "=", themeId));
			if (entity != null) {
				// Returns the stored favoriteId of the first matching row rather than counting
				// rows. For example, a row with favoriteId 17 gives 17.
				return entity.favoriteId;
			}
		} catch (DbException e) {
			LogUtils.error(TAG, e);
		}
		// Reached both when no row matches and after a logged DbException, so a result of 0 cannot
		// tell the two apart.
		return 0;
	}
	/**
	 * 保存商品
	 * 
	 * @param item
	 */
	public void saveProduct(ProductItem item) {
		if (item != null) {
			DatabaseManager.post(new SaveProductTask(this, item));
		}
	}

	/**
	 * 删除商品
	 * 
	 * @param item
	 */
	public void deleteProduct(ProductItem item) {
		if (item != null) {
			// Deletes by whole entity, unlike deleteProductById, which matches on the productId
			// column.
			final CollectionProduct product = new CollectionProduct(item);
			DatabaseManager.post(new DeleteProductTask(this, product));
		}
	}

	/**
	 * 删除记录
	 * 
	 * @param item
	 */
	public void deleteCreative(Creative item) {
		if (item != null) {
			// Converts the Creative to a CreativeRecord entity before queuing. deleteCreativeById
			// instead matches on the creative_id column.
			final CreativeRecord product = new CreativeRecord(item);
			DatabaseManager.post(new DeleteCreativeTask(this, product));
		}
	}
	/**
	 * 保存商品
	 * 
	 * @param list
	 */
	public void saveProducts(List<ProductItem> list) {
		if (list != null && !list.isEmpty()) {
			final List<CollectionProduct> products = new ArrayList<CollectionProduct>();
			for (ProductItem p : list) {
				products.add(new CollectionProduct(p));
			}
			DatabaseManager.post(new SaveProductsTask(this, products));
		}
	}

	/** 获得收藏商品状态 */
	public int getProductCountById(int productId) {
		CollectionProduct entity = null;
		try {
			entity = database.findFirst(
					Selector.from(CollectionProduct.class).where(
							"productId", "=", productId));
			if (entity != null) {
				// As with themes, this gives the first matching row's favoriteId, and 0 when no
				// row matches or the query fails.
				return entity.favoriteId;
			}
		} catch (DbException e) {
			LogUtils.error(TAG, e);
		}
		return 0;
	}

	/**
	 * 按id删除主题
	 * 
	 * @param item
	 */
	public void deleteThemeById(ThemeItem item) {
		if (item != null) {
			DatabaseManager.post(new DeleteThemeByIdTask(this, item));
		}
	}

	/**
	 * 删除所有数据
	 * */
	public void clearThemes() {
		// Takes no argument, so nothing is checked before the task is queued.
		DatabaseManager.post(new ClearThemesTask(this));
	}

	/**
	 * 按id删除商品
	 * 
	 * @param item
	 */
	public void deleteProductById(ProductItem item) {
		if (item != null) {
			DatabaseManager.post(new DeleteProductByIdTask(this, item));
		}
	}

	/**
	 * 按id删除记录
	 * 
	 * @param item
	 */
	public void deleteCreativeById(Creative item) {
		if (item != null) {
			DatabaseManager.post(new DeleteCreativeByIdTask(this, item));
		}
	}

	/**
	 * 删除所有数据
	 * */
	public void clearProducts() {
		DatabaseManager.post(new ClearProductsTask(this));
	}

	/**
	 * 获取大师集
	 */
	public ArrayList<ThemeItem> getThemes() {
		// Stays null if findAll returns null or throws, so callers must check for null as well as
		// for an empty list.
		ArrayList<ThemeItem> list = null;
		try {
			List<CollectionTheme> data = database
					.findAll(CollectionTheme.class);
			if (data != null) {
				list = new ArrayList<ThemeItem>();
				for (CollectionTheme e : data) {
					// Each row is turned back into a ThemeItem, keeping the order findAll returns.
					list.add(e.toThemeItem());
				}
			}
		} catch (DbException e) {
			LogUtils.error(TAG, e);
		}

		return list;
	}

	/**
	 * 获取收藏商品
	 */
	public ArrayList<ProductItem> getProducts() {
		ArrayList<ProductItem> list = null;
		try {
			List<CollectionProduct> data = database
					.findAll(CollectionProduct.class);
			if (data != null) {
				list = new ArrayList<ProductItem>();
				// Each row is turned back into a ProductItem. A query error leaves the result
				// null, as in getThemes.
				for (CollectionProduct e : data) {
					list.add(e.toProductItem());
				}
			}
		} catch (DbException e) {
			LogUtils.error(TAG, e);
		}

		return list;
	}

	/**
	 * 是否存在记录
	 * 
	 * @param d
	 */
	public boolean hasTheme(ThemeItem d) {
		boolean exist = false;
		// A null item reports false without querying the database.
		if (d != null) {
			try {
				CollectionTheme last = database
						.findFirst(Selector.from(CollectionTheme.class).where(
								"themeId", "=", d.themeId));
				// Checks existence only; favoriteId is not read here, unlike in getThemeCountById.
				exist = (last != null);
			} catch (DbException e) {
				LogUtils.error(TAG, e);
			}
		}
		return exist;
	}

	/**
	 * 是否存在记录
	 * 
	 * @param product
	 */
	public boolean hasProduct(ProductItem product) {
		boolean exist = false;
		// A null product reports false, and a DbException also ends in false after logging.
		if (product != null) {
			try {
				CollectionProduct last = database
						.findFirst(Selector.from(CollectionProduct.class).where(
								"productId", "=", product.productId));
				exist = (last != null);
			} catch (DbException e) {
				LogUtils.error(TAG, e);
			}
		}

		return exist;
	}
}
