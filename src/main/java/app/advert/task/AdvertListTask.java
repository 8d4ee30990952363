/*
 * Background thread that requests the advert list with a GET and posts the result on the default
 * EventBus in a MessageEvent with code 0.
 */
package app.advert.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import app.advert.event.MessageEvent;
import de.greenrobot.event.EventBus;

class AdvertListTask extends Thread {

    final AdvertTaskManager owner;

    AdvertListTask(AdvertTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MessageEvent event = new MessageEvent(0);

        // Unlike the other tasks, this stores the whole ApiResponse returned by send rather than
        // its data field.
        event.data =
                ServiceClient.send(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.GENERAL_AdvertList, null);

        EventBus.getDefault().post(event);
    }

}
