/*
 * Sends a new address to the server on a background thread and reports the outcome over the
 * default EventBus. On status 200 it first tells the owning UserTaskHub that addresses changed,
 * then posts an EventMessage with code 0x50306. Any other status posts 0x50307 instead.
 * Subscribers get only the outcome code, not the response body.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.UserAddressItem;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import message.EventMessage;

// ==================== 地址管理任务 ====================
class AddAddressTask extends Thread {
    final UserTaskHub service;
    final UserAddressItem address;

    AddAddressTask(UserTaskHub service, UserAddressItem address) {
        this.service = service;
        this.address = address;
    }

    @Override
    public void run() {
        // The request blocks until the server answers, so this runs through start() to keep the
        // caller's thread free.
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.ADDRESS_AddAddress, this.address);
        if (response.status == 200) {
            // The hub is notified before the event is posted, so a subscriber reacting to 0x50306
            // runs after the hub call has returned.
            this.service.notifyAddressChanged(true);
            EventMessage message = new EventMessage();
            message.code = 0x50306;
            EventBus.getDefault().post(message);
        } else {
            EventMessage message = new EventMessage();
            message.code = 0x50307;
            EventBus.getDefault().post(message);
        }
    }
}
