/*
 * Deletes a product's favorite on the server by favoriteId and, on a 200 reply, removes it from
 * local storage. Posts code 131601 with the ProductItem on every path.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.product.model.ProductItem;
import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

class ProductFavoriteRemoveTask implements Runnable {

    final CollectionService owner;
    final ProductItem item;

    ProductFavoriteRemoveTask(CollectionService owner, ProductItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        // favoriteId must already hold the server id set by an add; this task does not modify the
        // item.
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.COLLECTION_Delecte,
                Integer.valueOf(item.favoriteId));
        if (HttpURLConnection.HTTP_OK == response.statusCode) {
            InspirationManager manager = new InspirationManager();
            manager.removeProduct(item);
        }
        // The add counterpart posts a ServiceEvent while this posts a ResultEvent, so add and
        // remove results arrive as different event types.
        EventBus.getDefault().post(new ResultEvent(
                131601, item));
    }
}
