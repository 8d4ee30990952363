/*
 * Adds a product to favorites on the server. On a 200 reply it stores the returned favorite id on
 * the ProductItem and saves the item locally. It then reports back with code 262150.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductItem;
import app.inspiration.InspirationManager;
import api.ApiResponse;
import event.ServiceEvent;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

class ProductFavoriteAddTask implements Runnable {

    final CollectionService owner;
    final ProductItem item;

    ProductFavoriteAddTask(CollectionService owner, ProductItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.COLLECTION_New,
                item);
        // On success, data must be an Integer for the cast and unboxing into favoriteId. The
        // caller's ProductItem is changed in place.
        if (response != null && HttpURLConnection.HTTP_OK == response.statusCode) {
            item.favoriteId = (Integer) response.data;
            new InspirationManager().saveProduct(item);
        }
        // Unlike the other tasks here, this posts a ServiceEvent carrying the whole ApiResponse,
        // possibly null, so subscribers must listen for ServiceEvent, not ResultEvent.
        EventBus.getDefault().post(new ServiceEvent(
                262150, response));
    }
}
