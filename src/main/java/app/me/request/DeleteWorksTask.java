/*
 * Sends a DELETE for one works item by its id on a separate thread. Only an HTTP 200 reply leads
 * to an EventBus event, tag 655367, carrying the local Works object and its creator id.
 */
package app.me.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.Works;
import app.holder.TaggedValue;
import api.ApiResponse;

import org.apache.http.HttpStatus;

import de.greenrobot.event.EventBus;

class DeleteWorksTask extends Thread {
    final MeRemoteService presenter;
    final Works works;

    DeleteWorksTask(MeRemoteService p, Works q) {
        presenter = p;
        works = q;
    }

    @Override
    public void run() {
        final ApiResponse resp = ServiceClient.request(
                HttpRequest.HttpMethod.DELETE,
                MsgInterface.CmdInterface.Me_DeleteWorks,
                works.worksId);
        // On any other status nothing is posted, so subscribers get no failure signal and the
        // reply data is never used.
        if(resp.statusCode == HttpStatus.SC_OK){
            EventBus.getDefault().post(new TaggedValue(
                    655367,
                    works,
                    works.createBy));
        }
    }
}
