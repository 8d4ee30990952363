/*
 * Runnable that sends a theme to the collection-add command, then reports the response on the
 * EventBus under code 262150, the same code used for products.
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

class CollectionAddThemeTask implements Runnable {
    final ProductService service;
    final ThemeItem item;

    CollectionAddThemeTask(final ProductService service, final ThemeItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.COLLECTION_New, item);
        // Only a non-null response with code 200 sets favoriteId from the returned data and
        // removes the theme from the local cache. The event is posted on failure too, so listeners
        // must inspect the response.
        if (null != result && 200 == result.code) {
            item.favoriteId = (Integer) result.data;
            new ProductCacheManager().deleteTheme(item);
        }

        EventBus.getDefault().post(
                new ServiceEvent(262150, result));
    }
}
