/*
 * Deletes a creative's favorite on the server by favoriteId and, on a 200 reply, drops it from
 * local storage via removeCreative. Code 131078 is posted with the Creative on every path.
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

class CreativeFavoriteRemoveTask implements Runnable {

    final CreativeService owner;
    final Creative creative;

    CreativeFavoriteRemoveTask(CreativeService owner, Creative creative) {
        this.owner = owner;
        this.creative = creative;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.COLLECTION_Delecte,
                Integer.valueOf(creative.favoriteId));
        // Local removal waits for the server's 200, so a failed delete leaves the local record in
        // place.
        if (HttpURLConnection.HTTP_OK == response.statusCode) {
            InspirationManager manager = new InspirationManager();
            manager.removeCreative(creative);
        }
        // The payload is the same on success and failure, so it marks completion, not outcome; a
        // subscriber needing the result has to re-check local state.
        EventBus.getDefault().post(new ResultEvent(
                131078, creative));
    }
}
