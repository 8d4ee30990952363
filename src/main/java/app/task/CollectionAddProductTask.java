/*
 * Runnable that sends a product to the collection-add command on whatever thread runs it, then
 * reports the response on the EventBus under code 262150.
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

class CollectionAddProductTask implements Runnable {
    final ProductService service;
    final ProductItem item;

    CollectionAddProductTask(final ProductService service, ProductItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.COLLECTION_New, item);
        // Only a non-null response with code 200 sets favoriteId from the returned data and
        // removes the product from the local cache. The event is posted in every case, so
        // listeners must check the response themselves.
        if (null != result && 200 == result.code) {
            item.favoriteId = (Integer) result.data;
            new ProductCacheManager().deleteProduct(item);
        }

        EventBus.getDefault().post(
                new ServiceEvent(262150, result));
    }
}
