/*
 * Fills in the province, city and area codes of an address by looking up each name in the local
 * AreaRegion table, then posts the address in an EventMessage. The code starts as 0x50305 and
 * becomes 0x50308 if any of the three names has no match. Codes that were found are still written,
 * so a partial result reaches subscribers. A DbException is only logged, and then no event is
 * posted.
 */
package app.task2;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.user.model.AreaRegion;
import com.telderex.iwuse.user.model.UserAddressItem;

import app.database.DatabaseManager;
import db.DbManager;
import de.greenrobot.event.EventBus;
import message.EventMessage;

// ==================== 获取区域代码（省市区） ====================
class ResolveAddressCodes extends Thread {
    final UserTaskHub service;
    final UserAddressItem address;

    ResolveAddressCodes(UserTaskHub service, UserAddressItem address) {
        this.service = service;
        this.address = address;
    }

    @Override
    public void run() {
        try {
            EventMessage message = new EventMessage();
            message.code = 0x50305;
            DbManager db = DatabaseManager.getInstance(AppContext.getInstance().context).db;
            // Each lookup matches the name exactly and takes the first row. The city and area
            // lookups are not limited by the province, so a name shared by two regions resolves to
            // whichever row comes first.
            AreaRegion province = (AreaRegion) db.findFirst(Selector.from(AreaRegion.class).where("name", "=", address.provinceName));
            if (province != null) {
                address.provinceCode = province.code;
            } else {
                // A miss does not stop the run. An unknown province with a known city and area
                // still gets cityCode and areaCode set and posts 0x50308.
                message.code = 0x50308;
            }
            AreaRegion city = (AreaRegion) db.findFirst(Selector.from(AreaRegion.class).where("name", "=", address.cityName));
            if (city != null) {
                address.cityCode = city.code;
            } else {
                message.code = 0x50308;
            }
            AreaRegion area = (AreaRegion) db.findFirst(Selector.from(AreaRegion.class).where("name", "=", address.areaName));
            if (area != null) {
                address.areaCode = area.code;
            } else {
                message.code = 0x50308;
            }
            // The UserAddressItem that was passed in is changed in place and posted, so the
            // caller's object already holds the new codes.
            message.data = address;
            EventBus.getDefault().post(message);
        } catch (DbException e) {
            // Only logging happens here, so a subscriber waiting on this task gets no event when
            // the database throws.
            LogUtils.e("UserService", "getDistrictList exception ", e);
        }
    }
}
