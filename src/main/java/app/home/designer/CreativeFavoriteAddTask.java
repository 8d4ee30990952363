/*
 * Adds a creative to favorites on the server. On a 200 reply it records the returned favorite id
 * on the same Creative object and saves the creative locally. It then posts code 131077 with the
 * favorite id, on whatever thread runs this Runnable.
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

class CreativeFavoriteAddTask implements Runnable {

    final CreativeService owner;
    final Creative creative;

    CreativeFavoriteAddTask(CreativeService owner, Creative creative) {
        this.owner = owner;
        this.creative = creative;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.COLLECTION_New,
                creative);
        // On success, data must be an Integer, or the cast and unboxing into favoriteId throw. The
        // caller's Creative is changed in place, so its reference sees the new id.
        if (response != null && HttpURLConnection.HTTP_OK == response.statusCode) {
            creative.favoriteId = (Integer) response.data;
            new InspirationManager().saveCreative(creative);
        }
        // On failure, favoriteId keeps its earlier value, so the posted id is whatever the
        // creative held before.
        EventBus.getDefault().post(new ResultEvent(
                131077, Integer.valueOf(creative.favoriteId)));
    }
}
