/*
 * Runnable that fetches the collected theme list, posts the response under code 262149, and on
 * success replaces the locally cached themes with the fetched ones.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ThemeItemPage;

import app.product.cache.ProductCacheManager;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class CollectionThemeListTask implements Runnable {
    final ProductService service;

    CollectionThemeListTask(final ProductService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetThemeList, null);

        // The event is posted before the cache is touched, so a listener that reads the cache
        // straight away may still see the old themes.
        EventBus.getDefault().post(new ServiceEvent(262149, result));
        if (result != null && 200 == result.code) {
            ThemeItemPage themeItemPage = (ThemeItemPage) result.data;
            ProductCacheManager dao = new ProductCacheManager();
            // The cache is cleared on any 200 response, even when the page or its items are null.
            // In that case no themes remain cached.
            dao.clearThemes();
            if (themeItemPage != null && themeItemPage.items != null) {
                dao.saveThemes(themeItemPage.items);
            }
        }
    }
}
