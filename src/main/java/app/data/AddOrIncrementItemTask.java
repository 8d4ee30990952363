/*
 * Adds a cart item or raises its count. run() looks the item up by its id and raises the stored
 * row's productNum by one if the row is found, otherwise it saves the given item.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class AddOrIncrementItemTask implements Runnable {

    final ShoppingCartManager manager;
    final ShoppingItem item;

    AddOrIncrementItemTask(ShoppingCartManager manager, ShoppingItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            ShoppingItem result = manager.db.findById(ShoppingItem.class, item.id);
            if (result != null) {
                result.productNum += 1;
                manager.db.saveOrUpdate(result);
            } else {
                // With no row for item.id, the item is saved with whatever productNum it already
                // carries, without adding one.
                manager.db.save(item);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.error("UserDataManager", e);
        }
    }
}
