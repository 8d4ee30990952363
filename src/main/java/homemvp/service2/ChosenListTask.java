/*
 * Fetches the list for a chosen id with a GET on its own thread. On a 200 response it posts a
 * HomemvpMessage on the default EventBus with the returned WorksPage as obj.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

class ChosenListTask extends Thread {

    final HomemvpService service;
    final int id;

    ChosenListTask(HomemvpService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {

        ApiResponse response = ServiceClient.request(HttpMethod.GET, CmdInterface.HOMEMVP_GetChosenList, id);

        // Other codes post nothing; a 200 without data still posts, with obj left null.
        if(response.code == 200) {

            HomemvpMessage msg = new HomemvpMessage();
            msg.what = 393223;

            WorksPage _worksPage = null;

            if (response.data != null) {

                _worksPage = (WorksPage) response.data;
                // The requested id replaces the server's id on the page, so the payload names the
                // list it answers.
                _worksPage.id = id;

                msg.obj = _worksPage;
            }

            EventBus.getDefault().post(msg);
        }
    }
}
