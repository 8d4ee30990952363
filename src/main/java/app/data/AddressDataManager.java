/*
 * Gives callers access to the stored user addresses in the UserAddressItem table. Reads (the full
 * list, the default address, one address by id) run directly on the calling thread against the
 * shared db handle and return null when a DbException is caught. Writes (create table, save, set
 * default, delete, clear) are each wrapped in a task object that reads this manager's db field,
 * and that task is passed to DatabaseManager.post.
 */
package app.data;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.UserAddressItem;

import java.util.List;

import app.database.DatabaseManager;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import db.DbManager;

public class AddressDataManager {

    private static final String TAG = "AddressDataManager";

    /**
     * Taken from the DatabaseManager singleton in the constructor; the address task classes reach
     * it through this package-private field.
     */
    DbManager db = null;

    public AddressDataManager() {
        db = DatabaseManager.getInstance(AppContext.getInstance().context).db;
    }

    public void createTable() {
        DatabaseManager.post(new CreateAddressTableTask(this));
    }

    public void saveOrUpdate(UserAddressItem address) {
        DatabaseManager.post(new SaveAddressTask(this, address));
    }

    public List<UserAddressItem> getAddressList() {
        List<UserAddressItem> list = null;
        try {
            list = db.findAll(Selector.from(UserAddressItem.class));
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return list;
    }

    public UserAddressItem getDefaultAddress() {
        UserAddressItem item = null;
        try {
            // When no address is flagged default, this falls back to the first stored address, so
            // the result is null only when the table is empty or a query fails.
            item = db.findFirst(Selector.from(UserAddressItem.class).where("isdefault", "=", true));
            if (item == null)
                item = db.findFirst(Selector.from(UserAddressItem.class));
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return item;
    }

    public void setDefault(int itemId) {
        DatabaseManager.post(new SetDefaultAddressTask(this, itemId));
    }

    public UserAddressItem getAddressById(int itemId) {
        UserAddressItem item = null;
        try {
            item = db.findById(UserAddressItem.class, itemId);
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return item;
    }

    public void deleteAddress(final int itemId) {
        DatabaseManager.post(new DeleteAddressTask(this, itemId));
    }

    public void clear() {
        DatabaseManager.post(new ClearAddressTask(this));
    }

}
