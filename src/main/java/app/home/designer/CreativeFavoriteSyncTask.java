/*
 * Same flow as CreativeFavoriteAddTask, except the local write uses saveCreativeRecord and the
 * event code is 131089. It POSTs the creative, copies the returned id into favoriteId on 200,
 * stores it, then posts the id.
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

class CreativeFavoriteSyncTask implements Runnable {

    final CreativeService owner;
    final Creative creative;

    CreativeFavoriteSyncTask(CreativeService owner, Creative creative) {
        this.owner = owner;
        this.creative = creative;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.COLLECTION_New,
                creative);
        // A null response is guarded, but on success data must be an Integer; otherwise the cast
        // or unboxing throws inside the task.
        if (response != null && HttpURLConnection.HTTP_OK == response.statusCode) {
            creative.favoriteId = (Integer) response.data;
            new InspirationManager().saveCreativeRecord(creative);
        }
        // Runs on every path, so when the POST fails subscribers receive the old favoriteId.
        EventBus.getDefault().post(new ResultEvent(
                131089, Integer.valueOf(creative.favoriteId)));
    }
}
