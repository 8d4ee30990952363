/*
 * Creates the ShoppingItem table on the cart manager's db handle; posted by
 * ShoppingCartManager.createTable, it logs a DbException under the cart manager's tag instead of
 * passing it on.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class CreateShoppingTableTask implements Runnable {

    final ShoppingCartManager manager;

    CreateShoppingTableTask(ShoppingCartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.db.createTable(ShoppingItem.class);
        } catch (DbException e) {
            LogUtils.error("UserDataManager", e);
        }
    }
}
