/*
 * Makes sure a product is in the cart, then publishes it as the latest cart item. When
 * ShoppingCartManager has no item for cartProduct.minCount, the GoodsSpec is sent with POST. A new
 * one-unit item is then built from the reply and stored locally, and a ServiceEvent with code
 * 0x50203 is posted; a failed POST posts 0x50211 and stops. An item that already exists is used as
 * it is, without a server call or a count change. Either way, the item then replaces the product
 * service's shoppingItems map and is posted with code 0x50208.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加入购物车
 */

class SyncShoppingCartTask extends Thread {
    final UserTaskHub service;
    final GoodsSpec cartProduct;

    SyncShoppingCartTask(UserTaskHub service, GoodsSpec cartProduct) {
        this.service = service;
        this.cartProduct = cartProduct;
    }

    @Override
    public void run() {
        ShoppingCartManager manager = new ShoppingCartManager();
        ShoppingItem item = manager.getItemByProductId(cartProduct.minCount);

        // Unlike in AddShoppingProductTask, an existing item is not incremented here.
        if (item == null) {
            ApiResponse response = ServiceClient.request(
                    HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.SHOPPING_AddProduct, cartProduct);
            if (response.status == 200) {
                String userId = String.valueOf(AppContext.getInstance().currentUser.userId);
                JSONObject json = ((JSONObject) response.data);
                item = new ShoppingItem();
                // The server-assigned cart id becomes the item id, which is also the key of the
                // map built below.
                item.id = json.optString("shoppingCartId");
                item.userId = userId;
                item.productId = String.valueOf(this.cartProduct.minCount);
                item.productNum = 1;
                item.productPrice = this.cartProduct.minPrice;
                item.productName = this.cartProduct.size;
                item.originalPrice = this.cartProduct.maxPrice;
                item.productUrl = this.cartProduct.color;
                item.productProperty = this.cartProduct.material;
                // Only an ONLINE product can be put into the cart from its detail page.
                item.productStatus = "ONLINE";
                manager.addOrIncrementItem(item);
                // 已添加到购物车
                ServiceEvent event = new ServiceEvent();
                event.code = 0x50203;
                EventBus.getDefault().post(event);
            } else {
                // 加购物车失败
                ServiceEvent event = new ServiceEvent();
                event.code = 0x50211;
                EventBus.getDefault().post(event);
                // Returning here keeps the failed case away from the map replacement and the
                // 0x50208 event, where item would still be null.
                return;
            }
        }

        // The map is replaced with a one-entry map, so only this item remains in it.
        Map<String, ShoppingItem> items = new HashMap<>();
        items.put(item.id, item);
        AppContext.getInstance().productService.shoppingItems = items;

        // 最新的一条购物车物品同步
        ServiceEvent event = new ServiceEvent();
        event.code = 0x50208;
        event.data = item;
        // For a newly added item, subscribers see 0x50203 first and then 0x50208 carrying the
        // item.
        EventBus.getDefault().post(event);
    }
}
