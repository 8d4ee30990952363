/*
 * Deletes the single stored address whose id equals itemId, as requested through
 * AddressDataManager.deleteAddress; a DbException is logged and not reported back to the caller.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.UserAddressItem;

import com.telderex.iwuse.common.utils.LogUtils;

class DeleteAddressTask implements Runnable {

    final AddressDataManager manager;
    final int itemId;

    DeleteAddressTask(AddressDataManager manager, int itemId) {
        this.manager = manager;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        try {
            manager.db.deleteById(UserAddressItem.class, itemId);
        } catch (DbException e1) {
            LogUtils.error("AddressDataManager", e1);
        }
    }
}
