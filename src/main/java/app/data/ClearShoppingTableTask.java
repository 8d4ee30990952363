/*
 * Empties the shopping cart by dropping the entire ShoppingItem table if it exists, which removes
 * the rows of every userId, not just one user's; a DbException is only logged.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class ClearShoppingTableTask implements Runnable {

    final ShoppingCartManager manager;

    ClearShoppingTableTask(ShoppingCartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.db.tableIsExist(ShoppingItem.class))
                manager.db.dropTable(ShoppingItem.class);
        } catch (DbException e1) {
            LogUtils.error("UserDataManager", e1);
        }
    }
}
