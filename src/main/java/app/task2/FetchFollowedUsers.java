package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.List;

import api.ApiResponse;
import app.holder.TaggedValue;
import app.inspiration.InspirationManager;
import de.greenrobot.event.EventBus;

/**
 * Loads the first page of the accounts the signed-in user follows into the local collection store
 * (InspirationManager), so lists know whom the user follows. With notify the page also goes out as
 * the follows list's result (655361, as MeRemoteService.loadMyAttention posts it).
 */
class FetchFollowedUsers extends Thread {
    final UserTaskHub service;
    final boolean notify;

    FetchFollowedUsers(UserTaskHub service, boolean notify) {
        this.service = service;
        this.notify = notify;
    }

    @Override
    public void run() {
        PagedResult query = new PagedResult();
        query.hasMore = true;
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.Me_MyAttentionList, query);
        if (response.data instanceof PagedResult) {
            List<UserProfile> users = (List<UserProfile>) ((PagedResult) response.data).data;
            InspirationManager store = new InspirationManager();
            for (UserProfile user : users) {
                store.saveUser(new UserInfo(user));
            }
        }
        if (notify) {
            EventBus.getDefault().post(new TaggedValue(655361, response.data, 0));
        }
    }
}
