/*
 * Writes the given ShoppingItem's current field values over its stored row with update, changing
 * an existing row instead of inserting one; both ShoppingCartManager.updateItem and
 * AssignUserIdTask lead here.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class UpdateShoppingItemTask implements Runnable {

    final ShoppingCartManager manager;
    final ShoppingItem item;

    UpdateShoppingItemTask(ShoppingCartManager manager, ShoppingItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            manager.db.update(item);
        } catch (DbException e) {
            LogUtils.error("UserDataManager", e);
        }
    }
}
