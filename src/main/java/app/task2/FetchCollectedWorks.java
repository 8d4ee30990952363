/*
 * Background task that fetches one page of the user's collected works for a WorksPage query and
 * posts the reply's data as a UserTaskEvent with code 0x51001; UserTaskHub.requestList(WorksPage)
 * starts it.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.homemvp.model.WorksPage;

import de.greenrobot.event.EventBus;
import api.ApiResponse;
import event.UserTaskEvent;

// ==================== 收藏作品列表 ====================
class FetchCollectedWorks extends Thread {
    final UserTaskHub service;
    /**
     * Passed to the GET as is; the task keeps no paging state, so the caller sets which page is
     * asked for.
     */
    final WorksPage query;

    FetchCollectedWorks(UserTaskHub service, WorksPage query) {
        this.service = service;
        this.query = query;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.USER_GetCollectWorks, this.query);
        // Posted whatever the status; a failed request carries no page.
        UserTaskEvent message = new UserTaskEvent();
        message.code = 0x51001;
        message.data = response.data;
        EventBus.getDefault().post(message);
    }
}
