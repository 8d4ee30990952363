/*
 * Loads the shopping cart from the server on a background thread. It posts the list to subscribers
 * as a UserTaskEvent with code 0x50201, then rebuilds the local ShoppingCartManager store from the
 * same list.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;
import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

import java.util.ArrayList;

class LoadShoppingList extends Thread {
    final UserTaskHub service;

    LoadShoppingList(UserTaskHub service) {
        this.service = service;
    }

    @Override
    public void run() {
        ShoppingCartManager manager = new ShoppingCartManager();
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.SHOPPING_GetProductList, null);
        // The cast is unchecked, so response.data must already hold ShoppingItem objects or the
        // loop below throws when it reads one.
        ArrayList<ShoppingItem> data = (ArrayList<ShoppingItem>) response.data;
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x50201;
        message.data = data;
        // The event goes out before the local store is rebuilt, so a subscriber that reads
        // ShoppingCartManager right away may still see the old contents.
        EventBus.getDefault().post(message);
        // When data is null, the event still carries null and the local cart is left untouched
        // rather than cleared.
        if (data != null) {
            manager.clearItems();
            for (ShoppingItem item : data) {
                manager.addOrIncrementItem(item);
            }
        }
    }
}
