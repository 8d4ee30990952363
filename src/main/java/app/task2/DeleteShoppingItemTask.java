/*
 * Deletes one shopping-cart item on the server, then mirrors the outcome locally and announces it
 * over the default EventBus. On a 200 reply the item is removed from the local cart store before
 * any event is posted, so subscribers find the cart already updated. Success posts two events with
 * code 328201: a UserTaskEvent carrying the item and a ServiceEvent without data. Any other status
 * leaves the local cart as it was and posts one UserTaskEvent with code 328208 and the item.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;
import de.greenrobot.event.EventBus;

import event.ServiceEvent;
import api.ApiResponse;
import event.UserTaskEvent;

class DeleteShoppingItemTask extends Thread {
    final UserTaskHub service;

    final ShoppingItem item;

    DeleteShoppingItemTask(UserTaskHub service, ShoppingItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        // Only the id goes to the server; the whole item is kept for the local delete and as event
        // data.
        ApiResponse response = ServiceClient.request(HttpMethod.DELETE, CmdInterface.SHOPPING_DelProduct, item.id);
        if (response.statusCode == 200) {
            new ShoppingCartManager().deleteItem(this.item);
            UserTaskEvent msg = new UserTaskEvent();
            msg.code = 328201;
            msg.data = item;
            EventBus.getDefault().post(msg);
            ServiceEvent serviceEvent =new ServiceEvent();
            serviceEvent.code=328201;
            EventBus.getDefault().post(serviceEvent);
        } else {
            UserTaskEvent msg = new UserTaskEvent();
            msg.code = 328208;
            msg.data = item;
            EventBus.getDefault().post(msg);
        }
    }
}
