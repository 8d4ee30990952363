/*
 * Downloads the user's address list and resolves each address's province, city and area codes to
 * names through the local AreaRegion table. It then replaces the locally stored addresses with the
 * enriched items. When the server returns no list, local storage is left untouched and nothing is
 * posted. notifyResult decides whether an EventMessage with code 328449 carrying the list is
 * posted after every item has been saved.
 */
package app.task2;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.AreaRegion;
import com.telderex.iwuse.user.model.UserAddressItem;

import app.data.AddressDataManager;
import app.database.DatabaseManager;
import db.DbManager;
import de.greenrobot.event.EventBus;

import message.EventMessage;
import api.ApiResponse;

import java.util.ArrayList;

class GetAddressListTask extends Thread {
    final UserTaskHub service;

    final boolean notifyResult;

    GetAddressListTask(UserTaskHub service, boolean notify) {
        this.service = service;
        notifyResult = notify;
    }

    @Override
    public void run() {
        try {
            ApiResponse result = ServiceClient.request(HttpMethod.GET, CmdInterface.ADDRESS_GetAddressList, "list");
            // Unchecked cast: for this command, data is taken to hold an ArrayList of
            // UserAddressItem or null.
            ArrayList<UserAddressItem> addresses = (ArrayList<UserAddressItem>) result.data;
            AddressDataManager manager = new AddressDataManager();

            DbManager db = DatabaseManager.getInstance(AppContext.getInstance().context).db;
            if (addresses != null) {
                // Clearing first drops addresses the server no longer returns. Because it runs
                // only when a list arrived, a failed fetch keeps the old local data.
                manager.clear();

                for (int i = 0; i < addresses.size(); i++) {
                    UserAddressItem item = addresses.get(i);

                    // Any province name found is kept; only city and area names are filtered
                    // against the three placeholder names.
                    AreaRegion area = (AreaRegion) db.findFirst(Selector.from(AreaRegion.class).where("code", "=", item.provinceCode));
                    if (area != null) {
                        item.provinceName = StringUtils.clean(area.name);
                    } else {
                        item.provinceName = "";
                    }

                    // placeholder region names are left out of the address
                    area = (AreaRegion) db.findFirst(Selector.from(AreaRegion.class).where("code", "=", item.cityCode));
                    if (area != null && !"市辖区".equals(area.name) && !"市辖县".equals(area.name) && !"县".equals(area.name)) {
                        item.cityName = StringUtils.clean(area.name);
                    } else {
                        item.cityName = "";
                    }

                    area = (AreaRegion) db.findFirst(Selector.from(AreaRegion.class).where("code", "=", item.areaCode));
                    if (area != null && !"市辖区".equals(area.name) && !"市辖县".equals(area.name) && !"县".equals(area.name)) {
                        item.areaName = StringUtils.clean(area.name);
                    } else {
                        item.areaName = "";
                    }

                    // Missing or filtered parts add empty strings. For example, province P, a
                    // filtered city, area A and detail D give P + "" + A + D.
                    item.finalAddress = item.provinceName + item.cityName + item.areaName + item.addressDetail;

                    manager.saveOrUpdate(item);
                }

                if (notifyResult) {
                    EventMessage msg = new EventMessage();
                    msg.code = 328449;
                    msg.data = addresses;
                    EventBus.getDefault().post(msg);
                }
            }
        } catch (DbException e) {
            LogUtils.e("UserService", "getDistrictList exception ", e);
        }
    }
}
