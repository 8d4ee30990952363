/*
 * Adds one unit of a product to the shopping cart and keeps the local ShoppingCartManager store
 * and the server in step. It first looks up a cart item whose product id equals
 * cartProduct.minCount. If one is found, its count is raised by one and sent with PUT. Otherwise
 * the GoodsSpec is sent with POST and a new local item is built from the reply. Either server
 * failure posts a ServiceEvent with code 0x50211, and success posts nothing from here.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.GoodsSpec;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;
import de.greenrobot.event.EventBus;
import event.ServiceEvent;
import api.ApiResponse;

import org.json.JSONObject;

// ==================== 购物车管理 ====================

class AddShoppingProductTask extends Thread {
    final UserTaskHub service;
    final GoodsSpec cartProduct;

    AddShoppingProductTask(UserTaskHub service, GoodsSpec cartProduct) {
        this.service = service;
        this.cartProduct = cartProduct;
    }

    @Override
    public void run() {
        ShoppingCartManager manager = new ShoppingCartManager();
        // The lookup key is minCount, and the new item built below stores that same value as
        // productId, so a later call for this product finds the item created here.
        ShoppingItem item = manager.getItemByProductId(cartProduct.minCount);
        if (item != null) {
            // The count is raised on the in-memory item before the request, so the PUT carries the
            // new count: an item at 2 is sent as 3.
            item.productNum++;
            ApiResponse response = ServiceClient.request(
                    HttpRequest.HttpMethod.PUT, MsgInterface.CmdInterface.SHOPPING_ModifyProduct, item);
            if (response.status == 200) {
                // The local store is written only after the server accepts the change; on failure
                // the store keeps the old count.
                manager.updateItem(item);
            } else {
                ServiceEvent event = new ServiceEvent();
                event.code = 0x50211;
                EventBus.getDefault().post(event);
            }
        } else {
            ApiResponse response = ServiceClient.request(
                    HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.SHOPPING_AddProduct, cartProduct);
            if (response.status == 200) {
                String userId = String.valueOf(AppContext.getInstance().currentUser.userId);
                // The server-assigned cart id is read from the shoppingCartId key of the reply,
                // which is cast to JSONObject.
                JSONObject json = ((JSONObject) response.data);
                ShoppingItem newItem = new ShoppingItem();
                newItem.id = json.optString("shoppingCartId");
                newItem.userId = userId;
                newItem.productId = String.valueOf(this.cartProduct.minCount);
                // A newly added item starts at one unit, which matches the single increment on the
                // existing-item path.
                newItem.productNum = 1;
                newItem.productPrice = this.cartProduct.minPrice;
                // GoodsSpec fields are mapped as they stand: size to name, maxPrice to original
                // price, color to image URL and material to property.
                newItem.productName = this.cartProduct.size;
                newItem.originalPrice = this.cartProduct.maxPrice;
                newItem.productUrl = this.cartProduct.color;
                newItem.productProperty = this.cartProduct.material;
                // Only an ONLINE product can be put into the cart from its detail page.
                newItem.productStatus = "ONLINE";
                manager.addOrIncrementItem(newItem);
            } else {
                ServiceEvent event = new ServiceEvent();
                event.code = 0x50211;
                EventBus.getDefault().post(event);
            }
        }
    }
}
