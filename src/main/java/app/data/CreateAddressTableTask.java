/*
 * Creates the UserAddressItem table through the address manager's db handle. It logs the call
 * before the attempt, so the log shows the request even when it fails; a DbException is logged and
 * not rethrown.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.UserAddressItem;

import com.telderex.iwuse.common.utils.LogUtils;

class CreateAddressTableTask implements Runnable {

    final AddressDataManager manager;

    CreateAddressTableTask(AddressDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            LogUtils.log("AddressDataManager", "createTable(UserAddresItem)");
            manager.db.createTable(UserAddressItem.class);
        } catch (DbException e) {
            LogUtils.error("AddressDataManager", e);
        }
    }
}
