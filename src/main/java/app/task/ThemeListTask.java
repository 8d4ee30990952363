/*
 * Thread that requests the theme list for the given ProductSpecialQuery and posts the whole
 * response under code 262144.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

class ThemeListTask extends Thread {

    final ProductService service;
    final ProductSpecialQuery query;

    ThemeListTask(ProductService service, ProductSpecialQuery query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET,
                MsgInterface.CmdInterface.PRODUCT_GetThemeList, query);
        // ProductService.fetchThemeList calls the same command synchronously and returns the
        // response. This task is the asynchronous path started by loadThemeList.
        EventBus.getDefault().post(new ServiceEvent(262144, result));
    }
}
