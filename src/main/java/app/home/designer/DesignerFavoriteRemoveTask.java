/*
 * Removes a designer from favorites on the server using its favoriteId and, on a 200 reply,
 * deletes the local copy through removeDesigner. Code 131335 is posted with the Designer on every
 * path.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Designer;
import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

class DesignerFavoriteRemoveTask implements Runnable {

    final DesignerService owner;
    final Designer designer;

    DesignerFavoriteRemoveTask(DesignerService owner, Designer designer) {
        this.owner = owner;
        this.designer = designer;
    }

    @Override
    public void run() {
        // DesignerService.uncollectDesigner wraps this Runnable in a new Thread, so the blocking
        // DELETE stays off the caller's thread.
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.COLLECTION_Delecte,
                Integer.valueOf(designer.favoriteId));
        if (HttpURLConnection.HTTP_OK == response.statusCode) {
            InspirationManager manager = new InspirationManager();
            manager.removeDesigner(designer);
        }
        // The same object is posted on success and failure, so the event signals completion rather
        // than outcome.
        EventBus.getDefault().post(new ResultEvent(
                131335, designer));
    }
}
