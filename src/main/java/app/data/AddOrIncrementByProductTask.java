/*
 * Adds one product to the shopping cart table or raises its count. run() looks up the first stored
 * ShoppingItem with the same productId, then either raises that row's productNum by one or saves
 * the given item as a new row.
 */
package app.data;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class AddOrIncrementByProductTask implements Runnable {

    final ShoppingCartManager manager;
    final ShoppingItem item;

    AddOrIncrementByProductTask(ShoppingCartManager manager, ShoppingItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            ShoppingItem result = manager.db.findFirst(Selector.from(ShoppingItem.class)
                    .where("productId", "=", item.productId));
            // The match is on productId alone, so a row stored under any userId counts as a match.
            if (result != null) {
                result.productNum += 1;
                manager.db.saveOrUpdate(result);
            } else {
                manager.db.save(item);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.error("UserDataManager", e);
        }
    }
}
