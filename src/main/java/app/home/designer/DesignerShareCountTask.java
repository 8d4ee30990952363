/*
 * Thread that POSTs an ActionLog to the share-count command and discards the response, posting no
 * event, so callers get no confirmation.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.ActionLog;

/**
 * 辅助线程 - 分享数量<br>
 */
class DesignerShareCountTask extends Thread {

    final DesignerService owner;
    final ActionLog actionLog;

    DesignerShareCountTask(DesignerService owner, ActionLog actionLog) {
        this.owner = owner;
        this.actionLog = actionLog;
    }

    @Override
    public void run() {
        // A failure here goes unnoticed because nothing inspects the result.
        ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.SHARE_NUM,
                actionLog);
    }
}
