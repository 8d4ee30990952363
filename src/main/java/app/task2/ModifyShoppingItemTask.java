/*
 * Sends an edited shopping-cart item to the server. Only on a 200 reply does it write the same
 * item to the local cart store. No event is posted for either outcome, so callers get no notice.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;

class ModifyShoppingItemTask extends Thread {
    final UserTaskHub service;

    final ShoppingItem item;

    ModifyShoppingItemTask(UserTaskHub service, ShoppingItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        if (ServiceClient.request(HttpMethod.PUT, CmdInterface.SHOPPING_ModifyProduct, item).statusCode == 200)
            new ShoppingCartManager().updateItem(this.item);
    }
}
