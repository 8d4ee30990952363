/*
 * Marks one stored address as the default and clears the flag on every other address, saving each
 * one. It then announces the change with an EventMessage on the default EventBus.
 */
package app.data;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.user.model.UserAddressItem;

import de.greenrobot.event.EventBus;

import java.util.List;

import com.telderex.iwuse.common.utils.LogUtils;
import message.EventMessage;

class SetDefaultAddressTask implements Runnable {

    final AddressDataManager manager;
    final int itemId;

    SetDefaultAddressTask(AddressDataManager manager, int itemId) {
        this.manager = manager;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        try {
            // getAddressList returns null after a read error, in which case nothing is written and
            // no event is posted; an empty list posts the event without writing anything.
            List<UserAddressItem> all = manager.getAddressList();
            if (all != null) {
                for (UserAddressItem item : all) {
                    if (item.itemId == itemId) {
                        item.isDefault = true;
                    } else {
                        item.isDefault = false;
                    }
                    manager.db.saveOrUpdate(item);
                }
                EventMessage message = new EventMessage();
                message.code = 328452;
                EventBus.getDefault().post(message);
            }
        } catch (DbException e) {
            LogUtils.error("AddressDataManager", e);
        }
    }
}
