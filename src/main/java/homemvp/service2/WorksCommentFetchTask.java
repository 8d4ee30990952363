/*
 * Fetches one page of comments for a CommentPage with a GET on its own thread. On a 200 response
 * it posts a HomemvpMessage with the returned page. WorksCommentReloadTask sends the same request
 * but posts under another what value.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.CommentPage;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class WorksCommentFetchTask extends Thread {

    final HomemvpService service;
    final CommentPage page;

    WorksCommentFetchTask(HomemvpService service, CommentPage page) {
        this.service = service;
        this.page = page;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.GET, CmdInterface.HOMEMVP_GetWorksComment, page);

        // Other codes post nothing; a 200 with no data still posts an event whose obj is null.
        if(response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393216;

            CommentPage _page = null;

            if(response.data != null) {

                _page = (CommentPage)response.data;

                // carry the request's target (works id and type) over to the result
                _page.extId = page.extId;
                _page.extType = page.extType;

                msg.obj = _page;
            }

            EventBus.getDefault().post(msg);
        }
    }
}
