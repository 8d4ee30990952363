/*
 * Deletes several cart rows inside one SQLite transaction: run() splits a comma-separated id
 * string and deletes each id. endTransaction in the finally block commits only if
 * setTransactionSuccessful was reached, so a DbException rolls back the whole batch.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.ShoppingItem;

import com.telderex.iwuse.common.utils.LogUtils;

class DeleteShoppingItemsTask implements Runnable {

    final ShoppingCartManager manager;
    final String ids;

    DeleteShoppingItemsTask(ShoppingCartManager manager, String ids) {
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void run() {
        SQLiteDatabase database = null;
        try {
            database = manager.db.getDatabase();
            database.beginTransaction();
            // For example "3,7,12" gives three deleteById calls with the string ids "3", "7" and
            // "12".
            String[] idString = ids.split(",");
            for (int i = 0; i < idString.length; i++)
                manager.db.deleteById(ShoppingItem.class, idString[i]);
            database.setTransactionSuccessful();
        } catch (DbException e) {
            LogUtils.e("UserDataManager", "delete shopping cart item by id exception!", e);
        } finally {
            if (database != null) database.endTransaction();
        }
    }
}
