/*
 * Runnable that sends a DELETE for a collected theme by its favoriteId and, on a 200 response,
 * removes the theme from the local cache.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ThemeItem;

import app.product.cache.ProductCacheManager;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CollectionRemoveThemeTask implements Runnable {
    final ProductService service;
    final ThemeItem item;

    CollectionRemoveThemeTask(final ProductService service, final ThemeItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.COLLECTION_Delecte, item.favoriteId);
        if (200 == result.code) {
            new ProductCacheManager().deleteThemeById(item);
        }

        // Here code 262151 carries the response, while CollectionRemoveProductTask posts the item
        // under the same code. A listener must therefore check the data's type before casting.
        EventBus.getDefault().post(
                new ServiceEvent(262151, result));
    }
}
