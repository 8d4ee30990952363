/*
 * Inserts the given address, or overwrites the stored row with the same id, through saveOrUpdate
 * on the address manager's db handle; posted by AddressDataManager.saveOrUpdate, it only logs
 * failures.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.UserAddressItem;

import com.telderex.iwuse.common.utils.LogUtils;

class SaveAddressTask implements Runnable {

    final AddressDataManager manager;
    final UserAddressItem item;

    SaveAddressTask(AddressDataManager manager, UserAddressItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            manager.db.saveOrUpdate(item);
        } catch (DbException e) {
            LogUtils.e("AddressDataManager", "saveOrUpdateUserAddress exception!", e);
        }
    }
}
