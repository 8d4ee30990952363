/*
 * Runnable that fetches the collected theme list through the newer list command and posts the
 * response under code 262149, the same code CollectionThemeListTask uses. On success it replaces
 * the cached themes.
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

class CollectionThemeNewListTask implements Runnable {
    final ProductService service;

    CollectionThemeNewListTask(final ProductService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.COLLECTION_GetThemeListNew, null);

        // Listeners are notified before the cache is rewritten, and cannot tell this task's event
        // from CollectionThemeListTask's by code.
        EventBus.getDefault().post(new ServiceEvent(262149, result));
        if (result != null && 200 == result.code) {
            ThemeItemPage themeItemPage = (ThemeItemPage) result.data;
            ProductCacheManager dao = new ProductCacheManager();
            // Any 200 response empties the theme cache first; new themes are saved only when both
            // the page and its items are non-null.
            dao.clearThemes();
            if (themeItemPage != null && themeItemPage.items != null) {
                dao.saveThemes(themeItemPage.items);
            }
        }
    }
}
