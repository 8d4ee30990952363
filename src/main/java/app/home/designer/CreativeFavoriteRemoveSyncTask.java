/*
 * Deletes a creative's favorite on the server by its favoriteId and, on a 200 reply, removes it
 * locally with removeSpecialCreative. Posts code 131090 with the Creative itself in every case.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Creative;
import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

class CreativeFavoriteRemoveSyncTask implements Runnable {

    final CreativeService owner;
    final Creative creative;

    CreativeFavoriteRemoveSyncTask(CreativeService owner, Creative creative) {
        this.owner = owner;
        this.creative = creative;
    }

    @Override
    public void run() {
        // favoriteId must already hold the server-assigned id, as set by an add task; this task
        // does not change the object.
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.COLLECTION_Delecte,
                Integer.valueOf(creative.favoriteId));
        if (HttpURLConnection.HTTP_OK == response.statusCode) {
            new InspirationManager().removeSpecialCreative(creative);
        }
        // The payload is the creative rather than a status, so the event alone does not say
        // whether the delete worked. Only this local call and the code differ from
        // CreativeFavoriteRemoveTask.
        EventBus.getDefault().post(new ResultEvent(
                131090, creative));
    }
}
