/*
 * Manages the shopping cart rows stored as ShoppingItem in the shared database. Writes (create,
 * add or increment, update, delete, clear, reassigning visitor items) are wrapped in task objects
 * that read this class's db field, and those tasks are passed to DatabaseManager.post. Queries and
 * deleteItemsInTransaction run on the caller's thread and return their result directly. Items
 * stored under the userId "visitor" can be moved to another user with assignUserId.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import java.util.List;

import app.database.DatabaseManager;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import db.DbManager;

/**
 * Title: ShoppingCartManager
 * <p/>
 * Description: 用户相关数据库操作类
 */
public class ShoppingCartManager {

    private static final String TAG = "UserDataManager";

    /**
     * Shared database handle from the DatabaseManager singleton; it is package-private so the cart
     * task classes can use it.
     */
    DbManager db;

    public ShoppingCartManager() {
        db = DatabaseManager.getInstance(AppContext.getInstance().context).db;
    }

    public void createTable() {
        DatabaseManager.post(new CreateShoppingTableTask(this));
    }

    public void addOrIncrementItem(ShoppingItem item) {
        DatabaseManager.post(new AddOrIncrementItemTask(this, item));
    }

    public void addOrIncrementByProduct(ShoppingItem item) {
        DatabaseManager.post(new AddOrIncrementByProductTask(this, item));
    }

    public void updateItem(ShoppingItem item) {
        DatabaseManager.post(new UpdateShoppingItemTask(this, item));
    }

    /**
     * 给用户添加id
     */
    public void assignUserId(String userId) {
        // The visitor items are read here on the caller's thread and only the per-item updates are
        // posted; when the read fails getItems returns null and nothing is posted.
        List<ShoppingItem> shoppingItems = getItems("visitor");
        if (shoppingItems != null) {
            DatabaseManager.post(new AssignUserIdTask(this, shoppingItems, userId));
        }
    }

    /**
     * 按用户标记查询购物车商品
     */
    public List<ShoppingItem> getItems(String userId) {
        List<ShoppingItem> list = null;
        try {
            list = db.findAll(Selector.from(ShoppingItem.class).where("userId", "=", userId));
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return list;
    }

    public boolean canAddItem(String userId, int productId) {
        boolean result = false;
        try {
            // The limit counts rows, not the sum of productNum, so one product stored with
            // productNum 5 counts as a single item.
            List<ShoppingItem> items = db.findAll(Selector.from(ShoppingItem.class).where("userId", "=", userId));

            ShoppingItem sameItem = db.findFirst(Selector.from(ShoppingItem.class)
                    .where("userId", "=", userId)
                    .and("productId", "=", productId));
            // true when the cart already holds 49 items and this product is not among them
            result = items.size() >= 49 && sameItem == null;
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return result;
    }

    /**
     * 使用用户标记找出购物车商品总数
     */
    public int getTotalCount(String userId) {
        // Totals productNum over the matching rows, so rows holding 2 and 3 give 5; a null result
        // or a DbException leaves the sum at 0.
        int sum = 0;
        try {

            List<ShoppingItem> items = db.findAll(Selector.from(ShoppingItem.class)
                    .where("userId", " like ", userId));

            if (items == null)
                sum = 0;
            else {
                for (int i = 0; i < items.size(); i++) {
                    sum += items.get(i).productNum;
                }
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return sum;
    }

    public void deleteItem(ShoppingItem item) {
        DatabaseManager.post(new DeleteShoppingItemTask(this, item));
    }

    public boolean deleteItems(String ids) {
        DatabaseManager.post(new DeleteShoppingItemsTask(this, ids));
        return false;
    }

    /**
     * Runs on the caller's thread and deletes each comma-separated id inside one transaction. It
     * returns true only after all deletions are marked successful. After a DbException it returns
     * false, and endTransaction in the finally block rolls the batch back.
     */
    public boolean deleteItemsInTransaction(String ids) {
        SQLiteDatabase database = null;
        try {
            boolean result = false;
            database = db.getDatabase();
            database.beginTransaction();
            String[] idString = ids.split(",");
            for (int i = 0; i < idString.length; i++)
                db.deleteById(ShoppingItem.class, idString[i]);
            database.setTransactionSuccessful();
            result = true;
            return result;
        } catch (DbException e) {
            LogUtils.e(TAG, "delete shopping cart item by id exception!", e);
            return false;
        } finally {
            if (database != null) database.endTransaction();
        }
    }

    public void clearItems() {
        DatabaseManager.post(new ClearShoppingTableTask(this));
    }

    /**
     * Matches on productId only, across every userId; returns the first match, or null when there
     * is none or the query fails.
     */
    public ShoppingItem getItemByProductId(int productId) {
        ShoppingItem item = null;
        try {
            item = db.findFirst(Selector.from(ShoppingItem.class).where("productId", "=", productId));
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return item;
    }
}
