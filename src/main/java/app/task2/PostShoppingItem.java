/*
 * Builds a ShoppingItem from a GoodsSpec without contacting the server or the local cart store. It
 * makes that item the only entry of the product service's shoppingItems map and posts it as a
 * ServiceEvent with code 0x50208. Here the count comes from stepCount rather than being fixed at
 * one.
 */
package app.task2;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.GoodsSpec;
import com.telderex.iwuse.user.model.ShoppingItem;

import de.greenrobot.event.EventBus;
import event.ServiceEvent;

import java.util.HashMap;
import java.util.Map;

class PostShoppingItem extends Thread {
    final UserTaskHub service;
    final GoodsSpec cartProduct;

    PostShoppingItem(UserTaskHub service, GoodsSpec cartProduct) {
        this.service = service;
        this.cartProduct = cartProduct;
    }

    @Override
    public void run() {
        ShoppingItem item = new ShoppingItem();
        // The field mapping follows SyncShoppingCartTask and adds quantity from maxCount and
        // credit from stock.
        item.productId = String.valueOf(this.cartProduct.minCount);
        item.productNum = this.cartProduct.stepCount;
        item.productPrice = this.cartProduct.minPrice;
        item.productName = this.cartProduct.size;
        item.originalPrice = this.cartProduct.maxPrice;
        item.productUrl = this.cartProduct.color;
        item.productProperty = this.cartProduct.material;
        item.quantity = this.cartProduct.maxCount;
        item.credit = this.cartProduct.stock;

        Map<String, ShoppingItem> items = new HashMap<>();
        // The map is replaced rather than merged, so any items it held before are dropped.
        items.put(item.id, item);
        AppContext.getInstance().productService.shoppingItems = items;

        // 最新的一条购物车物品同步
        ServiceEvent event = new ServiceEvent();
        event.code = 0x50208;
        event.data = item;
        EventBus.getDefault().post(event);
    }
}
