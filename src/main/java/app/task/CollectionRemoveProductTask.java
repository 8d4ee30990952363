/*
 * Runnable that sends a DELETE for a collected product, identified by its favoriteId, and on a 200
 * response removes it from the local product cache.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductItem;

import app.product.cache.ProductCacheManager;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CollectionRemoveProductTask implements Runnable {
    final ProductService service;
    final ProductItem item;

    CollectionRemoveProductTask(final ProductService service, ProductItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.COLLECTION_Delecte, item.favoriteId);
        if (200 == result.code) {
            new ProductCacheManager().deleteProductById(item);
        }

        // The event under code 262151 carries the product item rather than the response, and it is
        // posted whether or not the delete succeeded.
        EventBus.getDefault().post(
                new ServiceEvent(262151, item));
    }
}
