/*
 * Removes every stored address by dropping the whole UserAddressItem table when it exists, instead
 * of deleting rows one by one; a DbException is only logged.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.UserAddressItem;

import com.telderex.iwuse.common.utils.LogUtils;

class ClearAddressTask implements Runnable {

    final AddressDataManager manager;

    ClearAddressTask(AddressDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.db.tableIsExist(UserAddressItem.class))
                manager.db.dropTable(UserAddressItem.class);
        } catch (DbException e1) {
            LogUtils.error("AddressDataManager", e1);
        }
    }
}
