/*
 * Runnable that POSTs an ActionLog to the share-count command, ignores the response and posts no
 * event.
 */
package app.home.designer;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.ActionLog;

/**
 * 辅助线程 - 分享数量<br>
 */
class ShareCountTask implements Runnable {

    final CreativeService owner;
    final ActionLog actionLog;

    ShareCountTask(CreativeService owner, ActionLog actionLog) {
        this.owner = owner;
        this.actionLog = actionLog;
    }

    @Override
    public void run() {
        // Same request as DesignerShareCountTask, but without its own thread; whoever runs this
        // decides where the blocking call happens.
        ServiceClient.request(HttpRequest.HttpMethod.POST,
                MsgInterface.CmdInterface.SHARE_NUM,
                actionLog);
    }
}
