/*
 * Removes a product from the user's favorites on the server by its favoriteId. It drops the
 * product from the local InspirationManager store only on status 200. The UserTaskEvent with code
 * 0x51004 and the product is posted whatever the status, so subscribers must not read it as a
 * success signal. As a Runnable, it runs on whichever thread the caller picks.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductItem;

import app.inspiration.InspirationManager;
import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 取消收藏商品 ====================
class DeleteFavoriteProduct implements Runnable {
    final UserTaskHub service;
    final ProductItem product;

    DeleteFavoriteProduct(UserTaskHub service, ProductItem product) {
        this.service = service;
        this.product = product;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.DELETE, MsgInterface.CmdInterface.COLLECTION_Delecte, Integer.valueOf(product.favoriteId));
        if (200 == response.status) {
            new InspirationManager().removeProduct(product);
        }
        EventBus.getDefault().post(new UserTaskEvent(0x51004, product));
    }
}
