/*
 * Fetches the page behind HOMEMVP_GetCareIdea for a WorksPage with a GET and, on a 200 response,
 * posts a HomemvpMessage on the default EventBus. Being a Runnable rather than a Thread, it is run
 * by HomemvpService inside a new Thread it creates.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class CareIdeaTask implements Runnable {

    final HomemvpService service;
    final WorksPage worksPage;

    CareIdeaTask(HomemvpService service, WorksPage worksPage) {
        this.service = service;
        this.worksPage = worksPage;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(HttpMethod.GET, CmdInterface.HOMEMVP_GetCareIdea, worksPage);
        // Non-200 codes post nothing at all, while a 200 always posts, even when the server sent
        // no data.
        if (response.code == 200) {
            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393235;

            // Stays null unless the response carries data, so a 200 without data reaches listeners
            // with a null obj.
            WorksPage _worksPage = null;

            if (response.data != null) {

                _worksPage = (WorksPage) response.data;

                // the request's works id and type are copied onto the result, so the receiver
                // knows which works it belongs to.
                _worksPage.worksId = worksPage.worksId;
                _worksPage.worksType = worksPage.worksType;

                msg.obj = _worksPage;
            }
            EventBus.getDefault().post(msg);
        }
    }
}
