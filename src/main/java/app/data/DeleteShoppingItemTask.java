/*
 * Deletes the cart row matching the given ShoppingItem, as requested through
 * ShoppingCartManager.deleteItem; a DbException is logged, and the caller is not told whether a
 * row was removed.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class DeleteShoppingItemTask implements Runnable {

    final ShoppingCartManager manager;
    final ShoppingItem item;

    DeleteShoppingItemTask(ShoppingCartManager manager, ShoppingItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            manager.db.delete(item);
        } catch (DbException e) {
            LogUtils.error("UserDataManager", e);
        }
    }
}
