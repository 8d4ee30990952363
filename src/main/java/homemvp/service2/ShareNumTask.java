/*
 * Reports an ActionLog to the SHARE_NUM command with a POST on a worker thread.
 */
package homemvp.service2;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.ActionLog;

class ShareNumTask implements Runnable {
    final HomemvpService service;
    final ActionLog actionLog;

    ShareNumTask(HomemvpService service, ActionLog actionLog) {
        this.service = service;
        this.actionLog = actionLog;
    }

    @Override
    public void run() {
        // The response is discarded and no event is posted, so callers learn nothing about success
        // or failure.
        ServiceClient.request(HttpMethod.POST,
                CmdInterface.SHARE_NUM, actionLog);
    }

}
