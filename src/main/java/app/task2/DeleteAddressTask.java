/*
 * Deletes one address on the server by its itemId. Only when the server returns 200 does it remove
 * the address from the local AddressDataManager store and post an EventMessage with code 0x50302
 * carrying the deleted address. Any other status leaves local data as it is and posts nothing, so
 * a caller waiting for an event gets none.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserAddressItem;

import app.data.AddressDataManager;
import de.greenrobot.event.EventBus;
import api.ApiResponse;
import message.EventMessage;

class DeleteAddressTask extends Thread {
    final UserTaskHub service;
    final UserAddressItem address;

    DeleteAddressTask(UserTaskHub service, UserAddressItem address) {
        this.service = service;
        this.address = address;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.DELETE, MsgInterface.CmdInterface.ADDRESS_DelAddress, Integer.valueOf(this.address.itemId));
        if (response.status == 200) {
            new AddressDataManager().deleteAddress(this.address.itemId);
            EventMessage message = new EventMessage();
            message.code = 0x50302;
            message.data = this.address;
            EventBus.getDefault().post(message);
        }
    }
}
