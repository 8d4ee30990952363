/*
 * Sends the same GET for a CommentPage as WorksCommentFetchTask, on its own thread. Its message
 * goes out under its own what value, so listeners can handle it apart from a page fetch.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CommentPage;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class WorksCommentReloadTask extends Thread {

    final HomemvpService service;
    final CommentPage page;

    WorksCommentReloadTask(HomemvpService service, CommentPage page) {
        this.service = service;
        this.page = page;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.GET, CmdInterface.HOMEMVP_GetWorksComment, page);

        // Non-200 responses post nothing; obj stays null when no data came back.
        if(response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393222;

            CommentPage _page = null;

            if(response.data != null) {

                _page = (CommentPage)response.data;

                // The request's extId and extType replace the server's values, tying the page to
                // the item whose comments were asked for.
                _page.extId = page.extId;
                _page.extType = page.extType;

                msg.obj = _page;
            }

            EventBus.getDefault().post(msg);
        }
    }
}
