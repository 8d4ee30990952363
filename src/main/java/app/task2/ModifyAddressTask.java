/*
 * Sends an edited address to the server with a PUT on a background thread. On status 200 it
 * notifies the UserTaskHub that addresses changed and posts an EventMessage with code 0x50306, the
 * same success code AddAddressTask uses. Any other status posts 0x50308, which ResolveAddressCodes
 * also posts when a region name is not found.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserAddressItem;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import message.EventMessage;

class ModifyAddressTask extends Thread {
    final UserTaskHub service;
    final UserAddressItem address;

    ModifyAddressTask(UserTaskHub service, UserAddressItem address) {
        this.service = service;
        this.address = address;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.PUT, MsgInterface.CmdInterface.ADDRESS_ModifyAddress, this.address);
        if (response.status == 200) {
            this.service.notifyAddressChanged(true);
            EventMessage message = new EventMessage();
            message.code = 0x50306;
            EventBus.getDefault().post(message);
        } else {
            EventMessage message = new EventMessage();
            message.code = 0x50308;
            EventBus.getDefault().post(message);
        }
    }
}
